/*
 * Part of the stand-in server (see StandInServer): what the theme detail asks of the store, answered
 * from stubs/data/theme.json: a theme's detail by id with its suggested themes (the others of its class)
 * and its ads, likes counted by device, the themes' and the ad apps' files (under /theme/ and /app/), and the ads' GIFs. The
 * themes' comments are handed to PreviewRoutes, which lists them with those posted. Likes are kept in
 * memory while the server runs.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

public class ThemeRoutes implements StandInServer.Route {

	private static final String BASE = "/wallpaper/default/";

	/** The likes, as "machine:resourceId". */
	private final Set<String> supports = new HashSet<String>();

	ThemeRoutes(PreviewRoutes preview) {
		try {
			for (JsonElement element : data().getAsJsonArray("themes")) {
				JsonObject theme = element.getAsJsonObject();
				JsonObject request = new JsonObject();
				request.add("type", theme.get("type"));
				request.add("resourceId", theme.get("resourceId"));
				for (JsonElement comment : theme.getAsJsonArray("comments")) {
					preview.list(request).add(comment.getAsJsonObject());
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public synchronized byte[] answer(String method, String host, String path, String query, String body) throws IOException {
		if ("file.store.example".equals(host) && (path.startsWith("/theme/") || path.startsWith("/app/")) && path.endsWith(".apk")) {
			byte[] file = new byte[256 * 1024];
			for (int i = 0; i < file.length; i++) {
				file[i] = (byte) (path.hashCode() + i);
			}
			return file;
		}
		if ("img.store.example".equals(host) && path.endsWith(".gif")) {
			return gif(path);
		}
		if (!"api.store.example".equals(host) || !path.startsWith(BASE)) {
			return null;
		}
		String action = path.substring(BASE.length());
		JsonObject request = StoreRoutes.parse(body);
		String resourceId = StoreRoutes.string(request, "resourceId");
		String machine = StoreRoutes.string(request, "machine");
		if (action.equals("support")) {
			supports.add(machine + ":" + resourceId);
		} else if (!action.equals("detail")) {
			return null;
		}
		JsonObject data = data();
		JsonArray themes = themes();
		JsonObject theme = null;
		for (JsonElement element : themes) {
			if (StoreRoutes.string(element.getAsJsonObject(), "resourceId").equals(resourceId)) {
				theme = element.getAsJsonObject();
			}
		}
		if (theme == null) {
			return null;
		}
		JsonArray suggested = new JsonArray();
		for (JsonElement element : themes) {
			JsonObject other = element.getAsJsonObject();
			if (other != theme && other.get("classOne").equals(theme.get("classOne"))) {
				suggested.add(detail(other, machine));
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("resourceDetail", detail(theme, machine));
		answer.add("list", suggested);
		answer.add("adAppList", data.get("adApps"));
		answer.add("postAdList", data.get("postAds"));
		return StoreRoutes.utf8(answer.toString());
	}

	/** The themes that the store serves, as its lists show them: without their comments, with their icons. */
	static JsonArray themes() throws IOException {
		JsonArray themes = new JsonArray();
		for (JsonElement element : data().getAsJsonArray("themes")) {
			JsonObject theme = element.getAsJsonObject().deepCopy();
			theme.remove("comments");
			theme.addProperty("pic", "http://img.store.example/theme/" + theme.get("resourceId").getAsString() + "/icon.png");
			themes.add(theme);
		}
		return themes;
	}

	/** The theme as the app reads it: its pictures, file and likes filled in. */
	private JsonObject detail(JsonObject theme, String machine) {
		String id = theme.get("resourceId").getAsString();
		JsonObject detail = theme.deepCopy();
		JsonArray pictures = new JsonArray();
		for (int i = 1; i <= theme.get("pics").getAsInt(); i++) {
			pictures.add("http://img.store.example/theme/" + id + "/" + i + ".png");
		}
		detail.add("multiplePic", pictures);
		detail.addProperty("author_icon", "http://img.store.example/user/" + theme.get("user_id").getAsString() + ".png");
		detail.addProperty("downloadUrl", "http://file.store.example/theme/" + id + ".apk");
		int count = 0;
		for (String support : supports) {
			count += support.endsWith(":" + id) ? 1 : 0;
		}
		detail.addProperty("suppor_count", theme.get("suppor_count").getAsInt() + count);
		detail.addProperty("has_support", supports.contains(machine + ":" + id) ? 1 : 0);
		return detail;
	}

	/** A small GIF of one colour, picked from the path. */
	private static byte[] gif(String path) throws IOException {
		BufferedImage image = new BufferedImage(48, 80, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				image.setRGB(x, y, color.getRGB());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "gif", out);
		return out.toByteArray();
	}

	private static JsonObject data() throws IOException {
		return StoreRoutes.parse(new String(StandInServer.data("theme.json"), "UTF-8"));
	}

}
