package com.example.zzb.http;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

public class HttpHelper {

	/**
	 * One client for all posts; it takes the proxy from the JVM's settings (http.proxyHost, http.proxyPort).
	 * Plain http only: the platform's own older org.apache.http.conn.ssl classes shadow the library's TLS part.
	 */
	private static final HttpClient client = HttpClientBuilder.create().useSystemProperties()
			.setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
					.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
			.build();

	/**
	 * The caller must consume the response's entity, or its pooled connection is not returned.
	 */
	public static HttpResponse execute(HttpPost post) throws Exception {
		return client.execute(post);
	}

}
