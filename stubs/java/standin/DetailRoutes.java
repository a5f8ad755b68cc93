/*
 * Part of the stand-in server (see StandInServer): what a post's detail asks of the discover API under
 * api.discover.example: a post by id (with the other posts as its recommendations) and its comments by
 * page, from stubs/data/detail.json; and the app's APK on dl.discover.example, served as the bytes of
 * stubs/data/detail-app.apk (a small APK that aapt built from a manifest of the app alone).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

public class DetailRoutes implements StandInServer.Route {

	/** Comments in one page. */
	private static final int PAGE = 2;

	@Override
	public byte[] answer(String method, String host, String path, String query, String body) throws IOException {
		if ("dl.discover.example".equals(host) && path.endsWith(".apk")) {
			return StandInServer.data("detail-app.apk");
		}
		if (!"api.discover.example".equals(host)) {
			return null;
		}
		JsonObject request = StoreRoutes.parse(body);
		JsonObject answer = new JsonObject();
		if (path.equals("/dynamic/detail")) {
			JsonObject post = post(StoreRoutes.string(request, "id"));
			if (post == null) {
				answer.addProperty("code", 404);
				answer.addProperty("msg", "该动态不存在");
				return StoreRoutes.utf8(answer.toString());
			}
			JsonObject dynamic = new JsonObject();
			dynamic.add("dynamic", post);
			answer.add("data", dynamic);
		} else if (path.equals("/dynamic/comments")) {
			String id = StoreRoutes.string(request, "moment_id");
			JsonArray all = detail().getAsJsonObject("comments").getAsJsonArray(id);
			int page = Integer.parseInt(StoreRoutes.string(request, "page"));
			JsonArray list = new JsonArray();
			for (int i = (page - 1) * PAGE; all != null && i < all.size() && i < page * PAGE; i++) {
				JsonObject comment = all.get(i).getAsJsonObject();
				comment.addProperty("moment_id", id);
				list.add(comment);
			}
			JsonObject data = new JsonObject();
			data.add("list", list);
			data.addProperty("more", all != null && all.size() > page * PAGE ? 1 : 0);
			answer.add("data", data);
		} else {
			return null;
		}
		answer.addProperty("code", 0);
		return StoreRoutes.utf8(answer.toString());
	}

	/**
	 * The post with the id (a post of the feed in stubs/data/discover.json, when it is none of the detail's
	 * own), with the detail's other posts (up to three) as its recommendations; null when there is none.
	 */
	private static JsonObject post(String id) throws IOException {
		JsonObject found = null;
		for (JsonElement element : StoreRoutes.parse(new String(StandInServer.data("discover.json"), "UTF-8")).getAsJsonArray("items")) {
			if (StoreRoutes.string(element.getAsJsonObject(), "id").equals(id) && element.getAsJsonObject().has("user_id")) {
				found = element.getAsJsonObject();
			}
		}
		JsonArray footer = new JsonArray();
		for (JsonElement element : detail().getAsJsonArray("posts")) {
			JsonObject post = element.getAsJsonObject();
			if (StoreRoutes.string(post, "id").equals(id)) {
				found = post;
			} else if (footer.size() < 3) {
				JsonObject item = new JsonObject();
				item.addProperty("id", StoreRoutes.string(post, "id"));
				item.addProperty("type", String.valueOf(post.get("type").getAsInt()));
				item.addProperty("is_video", post.get("type").getAsInt() == 3 ? "1" : "0");
				item.addProperty("image", StoreRoutes.string(post, "avatar"));
				item.addProperty("title", StoreRoutes.string(post, "content"));
				footer.add(item);
			}
		}
		if (found != null) {
			found.add("footer_list", footer);
		}
		return found;
	}

	private static JsonObject detail() throws IOException {
		return StoreRoutes.parse(new String(StandInServer.data("detail.json"), "UTF-8"));
	}

}
