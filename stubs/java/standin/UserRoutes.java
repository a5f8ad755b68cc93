/*
 * Part of the stand-in server (see StandInServer): the user centre's calls under
 * api.store.example/wallpaper/default/: the login by the device's account, which answers the user's
 * profile, logout, profile updates and image uploads (the images then served at the URL answered),
 * and the user's collected wallpapers and themes, own themes and comments. Each user starts from
 * stubs/data/user.json; what the user does in the run (updates, uploads, collections and comments
 * made through PreviewRoutes) is kept in memory and listed with it; the collections of user.json
 * become the new user's collections in PreviewRoutes. The themes listed are those that ThemeRoutes serves.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserRoutes implements StandInServer.Route {

	private static final String BASE = "/wallpaper/default/";

	/** Holds the users, the collections and the comments. */
	private final PreviewRoutes preview;
	/** The images uploaded, by their path. */
	private final Map<String, byte[]> images = new HashMap<String, byte[]>();

	UserRoutes(PreviewRoutes preview) {
		this.preview = preview;
	}

	@Override
	public byte[] answer(String method, String host, String path, String query, String body) throws IOException {
		if (!"api.store.example".equals(host) || !path.startsWith(BASE)) {
			return null;
		}
		synchronized (preview) {
			return answer(path, path.substring(BASE.length()), StoreRoutes.parse(body));
		}
	}

	private byte[] answer(String path, String action, JsonObject request) throws IOException {
		JsonObject data = new JsonParser().parse(new String(StandInServer.data("user.json"), "UTF-8")).getAsJsonObject();
		JsonObject user = user(StoreRoutes.string(request, "user_id"));
		JsonObject answer = new JsonObject();
		if (action.equals("login")) {
			String token = StoreRoutes.string(request, "token");
			if (!preview.users.containsKey(token)) {
				JsonObject created = data.getAsJsonObject("profile");
				created.addProperty("id", 5001 + preview.users.size());
				created.addProperty("name", "壁纸用户" + (5001 + preview.users.size()));
				for (String kind : new String[] {"collected_wallpapers", "collected_themes"}) {
					for (JsonElement id : data.getAsJsonArray(kind)) {
						preview.collected.add(created.get("id").getAsString() + ":" + id.getAsString());
					}
				}
				preview.users.put(token, created);
			}
			answer.add("userInfoResource", preview.users.get(token));
			answer.addProperty("showwallpaperShareUrl", "http://wap.store.example/share/" + preview.users.get(token).get("id").getAsString());
			answer.addProperty("ggmode", "0");
			answer.add("msg", PushRoutes.message(token));
		} else if (action.startsWith("userimage/")) {
			return images.get(path);
		} else if (user == null) {
			return null;
		} else if (action.equals("logout")) {
			answer.addProperty("user_id", user.get("id").getAsInt());
		} else if (action.equals("updateuser")) {
			String[][] fields = {{"user_name", "name"}, {"user_sex", "user_sex"}, {"signature", "signature"}};
			for (String[] field : fields) {
				if (request.has(field[0])) {
					user.add(field[1], request.get(field[0]));
				}
			}
			upload(user, request, "user_head_portrait", "icon_url");
			upload(user, request, "user_background", "background_url");
			answer.add("userInfoResource", user);
		} else if (action.equals("getlist") && "collect".equals(StoreRoutes.string(request, "type"))) {
			JsonArray list = new JsonArray();
			for (JsonElement wallpaper : StoreRoutes.store().getAsJsonArray("wallpapers")) {
				if (collected(user, StoreRoutes.string(wallpaper.getAsJsonObject(), "id"))) {
					list.add(wallpaper);
				}
			}
			answer = StoreRoutes.page(list, request);
		} else if (action.equals("collectthemes") || action.equals("mythemes")) {
			JsonArray list = new JsonArray();
			for (JsonElement theme : ThemeRoutes.themes()) {
				String id = StoreRoutes.string(theme.getAsJsonObject(), "resourceId");
				if (action.equals("mythemes") ? contains(data.getAsJsonArray("my_themes"), id)
						: collected(user, id)) {
					list.add(theme);
				}
			}
			answer.add("list", list);
		} else if (action.equals("getmessages")) {
			JsonArray list = new JsonArray();
			for (JsonElement message : data.getAsJsonArray("messages")) {
				message.getAsJsonObject().add("reply_user_name", user.get("name"));
				list.add(message);
			}
			String id = user.get("id").getAsString();
			for (List<JsonObject> comments : preview.comments.values()) {
				for (JsonObject comment : comments) {
					if (id.equals(StoreRoutes.string(comment, "diy_usid")) || id.equals(StoreRoutes.string(comment, "reply_user_id"))) {
						list.add(comment);
					}
				}
			}
			user.addProperty("new_comment_count", 0);
			answer.addProperty("total", list.size());
			answer.add("list", list);
		} else {
			return null;
		}
		return StoreRoutes.utf8(answer.toString());
	}

	/** The logged-in user with the id, or null. */
	private JsonObject user(String id) {
		for (JsonObject user : preview.users.values()) {
			if (user.get("id").getAsString().equals(id)) {
				return user;
			}
		}
		return null;
	}

	/** Stores the image uploaded under the key, in Base64, and points the user's field at it. */
	private void upload(JsonObject user, JsonObject request, String key, String field) {
		if (request.has(key)) {
			String path = BASE + "userimage/" + user.get("id").getAsString() + "/" + field + "/" + (images.size() + 1);
			images.put(path, Base64.getDecoder().decode(StoreRoutes.string(request, key)));
			user.addProperty(field, "http://api.store.example" + path);
		}
	}

	/** Whether the user collected the resource: at the start (from the data), or in this run. */
	private boolean collected(JsonObject user, String id) {
		return preview.collected.contains(user.get("id").getAsString() + ":" + id);
	}

	private static boolean contains(JsonArray ids, String id) {
		for (JsonElement element : ids) {
			if (element.getAsString().equals(id)) {
				return true;
			}
		}
		return false;
	}

}
