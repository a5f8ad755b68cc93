/*
 * Robolectric tests of JsonPostTask. A callback records every answer, error and error code as one
 * line of text in heard. The tests check what a run with a JSON body and a run without a body
 * leave there, and what reaches the ad server started before each test.
 */
package com.jalvaza.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.zzb.http.HttpCallback;
import com.example.zzb.http.JsonPostTask;
import com.ixrivel.kuyuad.AdRequestHelper;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The JSON POST task as the README's example runs it, against the stand-in's ad server. */
@RunWith(RobolectricTestRunner.class)
public class JsonPostTaskTest {

	private static final String URL = "http://ad.adalphago.com/project/ad/stos.php?action=request&flag=YOUR_FLAG";

	private final List<String> heard = new ArrayList<String>();

	private final HttpCallback callback = new HttpCallback() {
		@Override
		public void handleResponse(int taskId, HttpResponse response) {
			try {
				// The answer's body is read as UTF-8 and recorded on one line with the task id and
				// status code; if reading fails, the failure is recorded in its place.
				heard.add(taskId + " " + response.getStatusLine().getStatusCode() + " " + EntityUtils.toString(response.getEntity(), "UTF-8"));
			} catch (Exception e) {
				heard.add("unreadable " + e);
			}
		}

		@Override
		public void handleError(int taskId, Exception e) {
			heard.add(taskId + " error " + e.getClass().getSimpleName());
		}

		@Override
		public void onErrorCode(int result) {
			heard.add("code " + result);
		}
	};

	@Before
	public void startServer() throws Exception {
		standin.StandInServer.start();
		standin.StandInServer.requests.clear();
	}

	@Test
	public void postsTheBodyAndHandsTheAnswerToTheCallback() throws Exception {
		// The body is built by AdRequestHelper for the application with the argument 2; the
		// answer, checked below, holds two "creative" entries.
		JsonPostTask task = new JsonPostTask(URL, AdRequestHelper.buildRequestBody(RuntimeEnvironment.getApplication(), 2));
		task.setListener(callback);
		// The task runs as a Runnable on its own thread. join waits at most 10 seconds, and the
		// assertions come after that wait.
		Thread thread = new Thread(task);
		thread.start();
		thread.join(10000);
		assertTrue(Screens.received("POST ad.adalphago.com/project/ad/stos.php?action=request&flag=YOUR_FLAG {\"app\""));
		assertEquals(1, heard.size());
		assertTrue(heard.get(0), heard.get(0).startsWith(task.getTaskId() + " 200 {\"ads\":[{\"creative\""));
		// split returns one more piece than there are matches: two "creative" keys give three
		// pieces, so 3 − 1 = 2.
		assertEquals(2, heard.get(0).split("\"creative\"").length - 1);
	}

	@Test
	public void aPostWithoutBodyReachesTheErrorMethodAndSendsNothing() throws Exception {
		JsonPostTask task = new JsonPostTask(URL);
		task.setListener(callback);
		// Without a body, the task is run directly on the test thread. The failure reaches
		// handleError as a NullPointerException, and no request reaches the server.
		task.run();
		assertEquals(task.getTaskId() + " error NullPointerException", heard.get(0));
		assertEquals(1, heard.size());
		assertFalse(Screens.received("stos.php"));
	}

}
