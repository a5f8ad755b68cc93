// Plain stand-in for the AndEngine game engine, under the names SceneBuilder calls: the vertex buffer object manager (nothing is drawn).
package org.andengine.opengl.vbo;

public class d {
}
