/*
 * Part of the stand-in server (see StandInServer): what the wallpaper preview asks of the store's API
 * under api.store.example/wallpaper/default/: one wallpaper by id, the download count, comments posted
 * and listed back by page, and the user's collection. What is
 * posted is kept in memory while the server runs.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PreviewRoutes implements StandInServer.Route {

	private static final String BASE = "/wallpaper/default/";

	/** The comments of each resource ("type:resourceId"), newest first. */
	final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
	/** The collected resources, as "userId:resourceId". */
	final Set<String> collected = new HashSet<String>();
	/** The downloads counted, by wallpaper id. */
	private final Map<String, Integer> downloads = new HashMap<String, Integer>();
	/** The users, by the account that they log in with (UserRoutes logs them in). */
	final Map<String, JsonObject> users = new HashMap<String, JsonObject>();

	@Override
	public synchronized byte[] answer(String method, String host, String path, String query, String body) throws IOException {
		if (!"api.store.example".equals(host) || !path.startsWith(BASE)) {
			return null;
		}
		String action = path.substring(BASE.length());
		JsonObject request = StoreRoutes.parse(body);
		String resourceId = StoreRoutes.string(request, "resourceId");
		JsonObject answer = new JsonObject();
		if (action.equals("getwallpaper")) {
			JsonArray list = new JsonArray();
			for (JsonElement element : StoreRoutes.store().getAsJsonArray("wallpapers")) {
				if (StoreRoutes.string(element.getAsJsonObject(), "id").equals(resourceId)) {
					JsonObject wallpaper = element.getAsJsonObject();
					wallpaper.addProperty("downs", wallpaper.get("downs").getAsInt() + count(resourceId));
					list.add(wallpaper);
				}
			}
			answer.addProperty("total", list.size());
			answer.add("list", list);
		} else if (action.equals("reportdown")) {
			downloads.put(resourceId, count(resourceId) + 1);
			answer.addProperty("resourceId", resourceId);
			answer.addProperty("downs", count(resourceId));
		} else if (action.equals("getcomments")) {
			JsonArray list = new JsonArray();
			for (JsonObject comment : list(request)) {
				list.add(comment);
			}
			answer = StoreRoutes.page(list, request);
			answer.addProperty("is_collect", collected.contains(StoreRoutes.string(request, "user_id") + ":" + resourceId) ? 1 : 0);
		} else if (action.equals("addcomment")) {
			answer.addProperty("diy_usid", request.get("user_id").getAsInt());
			answer.addProperty("userName", StoreRoutes.string(request, "user_name"));
			answer.addProperty("message", StoreRoutes.string(request, "content"));
			answer.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			answer.addProperty("comment_type", request.get("comment_type").getAsInt());
			if (request.get("comment_type").getAsInt() == 1) {
				answer.addProperty("reply_user_name", userName(request, StoreRoutes.string(request, "reply_user_id")));
				answer.addProperty("reply_user_id", StoreRoutes.string(request, "reply_user_id"));
			}
			list(request).add(0, answer);
		} else if (action.equals("collect")) {
			String key = StoreRoutes.string(request, "user_id") + ":" + resourceId;
			if ("0".equals(StoreRoutes.string(request, "action"))) {
				collected.add(key);
			} else {
				collected.remove(key);
			}
			answer.addProperty("is_collect", collected.contains(key) ? 1 : 0);
		} else {
			return null;
		}
		return StoreRoutes.utf8(answer.toString());
	}

	private int count(String wallpaperId) {
		return downloads.containsKey(wallpaperId) ? downloads.get(wallpaperId) : 0;
	}

	/** The comments of the resource that the request names. */
	List<JsonObject> list(JsonObject request) {
		String key = StoreRoutes.string(request, "type") + ":" + StoreRoutes.string(request, "resourceId");
		if (!comments.containsKey(key)) {
			comments.put(key, new ArrayList<JsonObject>());
		}
		return comments.get(key);
	}

	/** The name of a user, as logged in or as written on the resource's comments. */
	private String userName(JsonObject request, String userId) {
		for (JsonObject user : users.values()) {
			if (user.get("id").getAsString().equals(userId)) {
				return user.get("name").getAsString();
			}
		}
		for (JsonObject comment : list(request)) {
			if (comment.get("diy_usid").getAsString().equals(userId)) {
				return comment.get("userName").getAsString();
			}
		}
		return "";
	}

}
