/*
 * Part of the stand-in server (see StandInServer): the store's API under api.store.example, answered
 * from stubs/data/store.json, and the ad server and the IP lookup that the store's ads use.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StoreRoutes implements StandInServer.Route {

	private static final String BASE = "/wallpaper/default/";

	@Override
	public byte[] answer(String method, String host, String path, String query, String body) throws IOException {
		if ("pv.sohu.com".equals(host) && path.equals("/cityjson")) {
			// This lookup gives every caller the same fixed loopback address and place, unlike the
			// real lookup, which answers with the address the request came from and where that
			// address is.
			return utf8("var returnCitySN = {\"cip\": \"127.0.0.1\", \"cid\": \"CN\", \"cname\": \"CHINA\"};");
		}
		if ("ad.adalphago.com".equals(host)) {
			return utf8(path.equals("/project/ad/stos.php") ? ads(parse(body)).toString() : "{}");
		}
		if (!"api.store.example".equals(host) || !path.startsWith(BASE)) {
			return null;
		}
		String action = path.substring(BASE.length());
		JsonObject request = parse(body);
		JsonObject store = store();
		JsonObject answer = new JsonObject();
		if (action.equals("adlist")) {
			return StandInServer.data("adlist.json");
		} else if (action.equals("getlist")) {
			return utf8(page(wallpapers(store, request), request).toString());
		} else if (action.equals("special")) {
			return utf8(page(store.getAsJsonArray("topics"), request).toString());
		} else if (action.equals("getClass")) {
			answer.add("list", store.get("categories"));
		} else if (action.equals("hometop")) {
			JsonObject top = find(store.getAsJsonArray("hometop"), "class_id", string(request, "class_id"));
			if (top != null) {
				JsonArray homeTop = new JsonArray();
				for (JsonElement id : top.getAsJsonArray("wallpapers")) {
					homeTop.add(find(store.getAsJsonArray("wallpapers"), "id", id.getAsString()));
				}
				answer.add("homeTop", homeTop);
				answer.add("special", find(store.getAsJsonArray("topics"), "id", string(top, "topic")));
				answer.add("hometopsubclass", find(store.getAsJsonArray("categories"), "classId", string(top, "category")));
			}
		} else if (action.equals("carousel")) {
			answer.add("zhuanti", store.get("topics"));
			answer.add("xinzuo", store.get("carousel_xingzuo"));
			answer.add("ad", store.get("carousel_ad"));
		} else {
			return null;
		}
		return utf8(answer.toString());
	}

	/** The wallpapers that a list request asks for, in its order. */
	static JsonArray wallpapers(JsonObject store, JsonObject request) {
		String type = string(request, "type");
		String classId = string(request, "classId");
		String keyword = string(request, "keyword");
		List<JsonObject> found = new ArrayList<JsonObject>();
		List<String> topic = new ArrayList<String>();
		for (JsonElement element : store.getAsJsonArray("topics")) {
			if (element.getAsJsonObject().get("id").getAsString().equals(string(request, "topicId"))) {
				for (JsonElement id : element.getAsJsonObject().getAsJsonArray("wallpapers")) {
					topic.add(id.getAsString());
				}
			}
		}
		for (JsonElement element : store.getAsJsonArray("wallpapers")) {
			JsonObject wallpaper = element.getAsJsonObject();
			boolean wanted = "class".equals(type) ? classId.equals(string(wallpaper, "classId")) || classId.equals(string(wallpaper, "subclassId"))
					: "topic".equals(type) ? topic.contains(string(wallpaper, "id"))
					: "search".equals(type) ? (string(wallpaper, "name") + string(wallpaper, "info")).contains(keyword)
					: "portrait".equals(type) || "live".equals(type) ? wallpaper.has(type)
					: true;
			if (wanted) {
				found.add(wallpaper);
			}
		}
		if ("recommend".equals(type)) {
			Collections.sort(found, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					return b.get("downs").getAsInt() - a.get("downs").getAsInt();
				}
			});
		} else if ("new".equals(type)) {
			Collections.reverse(found);
		}
		JsonArray list = new JsonArray();
		for (JsonObject wallpaper : found) {
			list.add(wallpaper);
		}
		return list;
	}

	/** One page of the items, by the request's curPage (from 1) and offsetCount, with the total. */
	static JsonObject page(JsonArray items, JsonObject request) {
		int size = request.has("offsetCount") ? request.get("offsetCount").getAsInt() : 20;
		int page = request.has("curPage") ? request.get("curPage").getAsInt() : 1;
		JsonObject answer = new JsonObject();
		answer.addProperty("total", items.size());
		answer.add("list", slice(items, (page - 1) * size, page * size));
		return answer;
	}

	/**
	 * The ads that an ad request asks for: as many as its impression_num, of the creative that fits the
	 * device's screen width: below 240 px none, below 720 px a banner that opens a link, else an app's
	 * picture that opens the app (its package named).
	 */
	private static JsonObject ads(JsonObject request) {
		int count = request.getAsJsonArray("addes").get(0).getAsJsonObject().get("impression_num").getAsInt();
		int width = request.getAsJsonObject("device").get("screen_width").getAsInt();
		JsonArray ads = new JsonArray();
		for (int i = 1; width >= 240 && i <= count; i++) {
			String creative = width < 720 ? "'interaction_type':'2','interaction':{'url':'http://wap.store.example/ad/" + i + "'},"
					+ "'adm':{'kuYuNative':{'title':'广告" + i + "','hiimg':[{'url':'http://img.store.example/ad/banner" + i
					+ ".png','width':640,'height':100}]}}"
					: "'interaction_type':'3','interaction':{'url':'http://wap.store.example/app/" + i + "'},"
					+ "'adm':{'source':'http://img.store.example/ad/app" + i + ".png','kuYuNative':{'title':'应用" + i + "','packagename':'com.example.adapp" + i + "'}}";
			JsonObject ad = JsonParser.parseString("{'creative':[{'adm_type':'3'," + creative + ",'eventtrack':["
					+ track(1, i) + "," + track(2, i) + "," + track(3, i) + "," + track(4, i) + "," + track(5, i) + "]}]}").getAsJsonObject();
			ads.add(ad);
		}
		JsonObject answer = new JsonObject();
		answer.add("ads", ads);
		return answer;
	}

	private static String track(int event, int ad) {
		return "{'event_type':" + event + ",'notify_url':['http://ad.adalphago.com/notify?ad=" + ad + "&event=" + event + "']}";
	}

	/** The first of the items whose field has the given value, or null. */
	static JsonObject find(JsonArray items, String field, String value) {
		for (JsonElement item : items) {
			if (value.equals(string(item.getAsJsonObject(), field))) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonArray slice(JsonArray items, int from, int to) {
		JsonArray part = new JsonArray();
		for (int i = from; i < to && i < items.size(); i++) {
			part.add(items.get(i));
		}
		return part;
	}

	static JsonObject store() throws IOException {
		return parse(new String(StandInServer.data("store.json"), "UTF-8"));
	}

	static JsonObject parse(String json) {
		JsonElement element = json == null || json.trim().isEmpty() ? null : JsonParser.parseString(json);
		return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
	}

	static String string(JsonObject object, String name) {
		return object.has(name) ? object.get(name).getAsString() : "";
	}

	static byte[] utf8(String text) throws IOException {
		return text.getBytes("UTF-8");
	}

}
