// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: the texture manager; it keeps the loaded atlases.
package org.andengine.opengl.texture;

import java.util.ArrayList;
import java.util.List;

public class d {
	public final List<org.andengine.opengl.texture.a.a.a_2> loaded = new ArrayList<org.andengine.opengl.texture.a.a.a_2>();
}
