/*
 * Part of the stand-in server (see StandInServer): the push messages from stubs/data/push.json that the
 * login answers carry, one after the other for each account, and the files that they offer for download
 * under file.store.example, each a small archive holding its message.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PushRoutes implements StandInServer.Route {

	/** The logins of each account, by its token. */
	private static final Map<String, Integer> logins = new HashMap<String, Integer>();

	/** The message for this login of the account: the first for its first login, then the next. */
	static synchronized JsonObject message(String token) throws IOException {
		int count = logins.containsKey(token) ? logins.get(token) : 0;
		logins.put(token, count + 1);
		JsonObject push = StoreRoutes.parse(new String(StandInServer.data("push.json"), "UTF-8"));
		return push.getAsJsonArray("messages").get(count % push.getAsJsonArray("messages").size()).getAsJsonObject();
	}

	@Override
	public byte[] answer(String method, String host, String path, String query, String body) throws IOException {
		if (!"file.store.example".equals(host)) {
			return null;
		}
		JsonObject push = StoreRoutes.parse(new String(StandInServer.data("push.json"), "UTF-8"));
		for (JsonElement message : push.getAsJsonArray("messages")) {
			if (StoreRoutes.string(message.getAsJsonObject(), "down_url").endsWith(host + path)) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ZipOutputStream zip = new ZipOutputStream(out);
				zip.putNextEntry(new ZipEntry("message.json"));
				zip.write(StoreRoutes.utf8(message.toString()));
				zip.close();
				return out.toByteArray();
			}
		}
		return null;
	}

}
