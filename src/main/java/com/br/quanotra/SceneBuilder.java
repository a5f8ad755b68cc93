/*
 * Builds a scene's background sprite, sprites, particle effects and touch actions with the
 * AndEngine library, driven by a skin's gfx/template.xml. The single instance is first given the
 * skin name, screen size and vertex buffer manager. Then loadTemplate parses the XML and derives
 * the scale, loadTextures loads every image into the textures map keyed by its src, and buildScene
 * creates the entities. Positions in the template are fractions of the scaled background width and
 * of the screen height. Built entities are kept in entities by src, so touch actions parsed at the
 * end of buildScene can find the entity they act on.
 */
package com.br.quanotra;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.br.quanotra.skin.SkinResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;

/**
 * All parsed template state lives in fields between calls, so loadTemplate, loadTextures and
 * buildScene must run in that order on the same instance.
 */
public class SceneBuilder {

	/**
	 * Created by getInstance on first use. Once filled, its textures, entities and click maps are
	 * only ever added to by this class.
	 */
	private static SceneBuilder instance;

	/**
	 * Passed to SkinResolver.getResources to pick the Resources whose assets hold the template and
	 * images; set it before loadTemplate.
	 */
	private String skinName;

	/**
	 * The parsed template, or null when loadTemplate could not read or parse it. loadTextures
	 * dereferences it directly.
	 */
	Document document;
	
	/**
	 * The last matching element loadTemplate found for each section. createBackground needs
	 * backgroundElement, while buildScene skips sprites or effects whose element stays null.
	 */
	Element backgroundElement;
	Element spritesElement;
	Element effectsElement;

	/**
	 * Screen height in pixels; y fractions in the template are multiplied by it.
	 */
	private float screenHeight;
	
	/**
	 * Starts as the value from setScreenSize, but loadTemplate overwrites it with the background
	 * width times scale. x fractions are therefore relative to the scaled background rather than
	 * to the screen.
	 */
	private float scaledWidth;
	
	/**
	 * Maps each onclick element to the action list registered for its entity; bindClickActions
	 * later fills those lists from the element's action children.
	 */
	HashMap<Element, List<Action>> clickActions = new HashMap<Element, List<Action>>();
	
	/**
	 * Region loaded from the background's src in loadTextures and used by createBackground; it
	 * holds the last background element seen.
	 */
	org.andengine.opengl.texture.b.b_2 backgroundTexture;

	private org.andengine.opengl.vbo.d vertexBufferManager;

	private org.andengine.entity.b.e scene;

	/**
	 * Becomes true only when the background's isFix attribute is exactly "1".
	 */
	boolean backgroundFixed = false;
	
	/**
	 * Every loaded texture region, keyed by the src it was loaded from. A clone sprite finds its
	 * texture here through its reference attribute, and a later load with the same src replaces
	 * the earlier entry.
	 */
	public Map<String, org.andengine.opengl.texture.b.b_2> textures = new HashMap<String, org.andengine.opengl.texture.b.b_2>();
	
	private SceneBuilder() {
	}
	
	public void setSkinName(String skinName){
		this.skinName = skinName;
	}

	/**
	 * Must be called before loadTemplate, which divides screenHeight by the background height to
	 * get scale.
	 */
	public void setScreenSize(float scaledWidth, float screenHeight) {
		
		this.screenHeight = screenHeight;
		this.scaledWidth = scaledWidth;
	}
	
	public float getScaledWidth(){
		return scaledWidth;
	}
	
	public boolean isBackgroundFixed(){
		return backgroundFixed;
	}

	/**
	 * Every sprite and particle system is built with this manager, so it must be set before
	 * buildScene.
	 */
	public void setVertexBufferManager(
			org.andengine.opengl.vbo.d vertexBufferManager) {
		this.vertexBufferManager = vertexBufferManager;
	}

	/**
	 * Parses the skin's template, remembers its background, sprites and effects elements, and
	 * derives scale and scaledWidth. Example: screenHeight 720 and a background of width 1280 and
	 * height 960 give scale 0.75 and scaledWidth 960. A missing or non-numeric width or height
	 * makes Integer.parseInt throw, because jsoup returns an empty string for an absent attribute.
	 */
	public void loadTemplate(Context context) {
		
		org.andengine.opengl.texture.a.a.b_2.a("gfx/");
		
		try {
			// jsoup is used in XML mode so tag and attribute names keep their case, which the
			// equals checks below depend on. If opening or parsing fails, the error is logged,
			// and document is left null so the caller builds no scene.
			document = Jsoup.parse(SkinResolver.getResources(skinName,context).getAssets().open("gfx/template.xml"),"utf-8","",Parser.xmlParser());
			System.out.println("jsoup document --- > "+ document.toString());
		} catch (Exception e) {
			System.err.println("jsoup document --- > "+ e+" "+skinName);
			e.printStackTrace();
			document = null;
			return;
		}

		// Walks every element of the document, nested ones included, so a section tag is
		// recognised at any depth. When a tag appears more than once, the last one wins.
		Elements elements = document.root().ownerDocument().getAllElements();
		
		for (Element element : elements) {
		    if (element.tagName().equals("background")){
		    	int width = Integer.parseInt(element.attr("width"));
				int height = Integer.parseInt(element.attr("height"));
				
				// jsoup returns an empty string for an absent attribute, so a missing isFix leaves
				// backgroundFixed false.
				String isFixedBg = element.attr("isFix");
				System.err.println("jsoup document --- > background "+ width+" "+height+" "+ isFixedBg);
				if (isFixedBg != null) {
					backgroundFixed = isFixedBg.equals("1");
				}
				// Only a background element sets scale. Without one, scale stays 1.0 and
				// scaledWidth keeps the value from setScreenSize. The division is in float because
				// screenHeight is a float, so 720 over 960 gives 0.75, not 0.
				scale = this.screenHeight/height;
				
				scaledWidth = width*scale;
				
				backgroundElement = element;
		    }else if(element.tagName().equals("sprites")){
		    	spritesElement = element;
		    	
		    }else if(element.tagName().equals("effects")){
		    	
		    	effectsElement = element;
		    }
		    
		}
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static SceneBuilder getInstance(){
		if(instance == null){
			instance = new SceneBuilder();
		}
		
		return instance;
	}
	
	/**
	 * Loads one texture per background, per non-clone sprite and per effect particle, each into
	 * its own atlas sized to the width and height the template declares, and records each in
	 * textures under its src. It reads document directly, so it needs a successful loadTemplate
	 * first, and it must run before buildScene, which looks textures up by src.
	 */
	public void loadTextures(Context context,
			org.andengine.opengl.texture.d textureManager) {

		org.andengine.opengl.texture.a.a.b_2.a("gfx/");
		
		Element template = document.root().ownerDocument();
		
		Resources resource = SkinResolver.getResources(skinName,context);
		Elements elements = template.getAllElements();
		
		// Sprites and effects load through this AssetManager, and the background through
		// resource.getAssets(); both come from the skin's Resources.
		AssetManager assetManager = resource.getAssets();
		for (Element element : elements) {
		    
		    if (element.tagName().equals("background")){
		    	
		    	int width = Integer.parseInt(element.attr("width"));
		    	int height = Integer.parseInt(element.attr("height"));
		    	Log.e("bginfo", width+":"+height);
		    	String src = element.attr("src");
		    	
		    	// The background always uses texture option e.b, the same option a sprite gets for
		    	// a non-zero texture_options.
		    	org.andengine.opengl.texture.a.a.a_2 bgTextureAtlas = new org.andengine.opengl.texture.a.a.a_2(textureManager, width, height, org.andengine.opengl.texture.e.b);
		    	org.andengine.opengl.texture.b.d backgroundTextureRegion = org.andengine.opengl.texture.a.a.b_2.a(bgTextureAtlas, resource.getAssets(), src, 0, 0);
		        
		    	bgTextureAtlas.i();
		    	// Kept both in this field, for createBackground, and in textures under its src.
		    	backgroundTexture = backgroundTextureRegion;
		    	
		    	System.err.println("jsoup document --- > background "+ backgroundTexture.b()+"x"+backgroundTexture.c());
		    	textures.put(src, backgroundTextureRegion);
		    }else if(element.tagName().equals("sprites")){
		    	
		    	// getElementsByTag also matches sprite elements nested inside other sprites, so
		    	// those get textures too.
		    	Elements sprites = element.getElementsByTag("sprite");
		    	for (Element spriteElement : sprites) {
					loadSpriteTexture(spriteElement, assetManager, textureManager);
				}
		    }else if(element.tagName().equals("effects")){
		    	
		    	Elements effects = element.getElementsByTag("effect");
		    	for (Element effectElement : effects) {
		    		loadEffectTexture(effectElement, assetManager, textureManager);
				}
		    }
		}
		
	}
	
	/**
	 * Loads the image of the effect's first particle element, found at any depth, into an atlas of
	 * the particle's declared size with option e.a. createParticleSystem later fetches it from
	 * textures by the same src. An effect without a particle element leaves particle null, and the
	 * attr call then throws NullPointerException.
	 */
	public void loadEffectTexture(Element effectElement, AssetManager assetManager,
			org.andengine.opengl.texture.d textureManager) {

		Element particle = effectElement.select("particle").first();
		int width = Integer.parseInt(particle.attr("width"));
		int height = Integer.parseInt(particle.attr("height"));
		String src = particle.attr("src");

		org.andengine.opengl.texture.a.a.a_2 textureAtlas = new org.andengine.opengl.texture.a.a.a_2(
				textureManager, width, height,
				org.andengine.opengl.texture.e.a);
		org.andengine.opengl.texture.b.d spriteTextureRegion = org.andengine.opengl.texture.a.a.b_2
				.a(textureAtlas, assetManager, src, 0, 0);
		textureAtlas.i();
		textures.put(src, spriteTextureRegion);
	}
	
	/**
	 * Loads a sprite sheet whose image is split into col columns and row rows, into an atlas of
	 * the declared width and height. Clone sprites return at once without loading anything;
	 * getTextureKey sends them to the texture of the sprite named by their reference attribute,
	 * which must itself be loaded.
	 */
	public void loadSpriteTexture(Element spriteElement, AssetManager assetManager,
			org.andengine.opengl.texture.d textureManager) {
		
		Log.e("sprite", "load sprite count --- > "+ spriteElement.getAllElements().size());
		
		String isclone = spriteElement.attr("isclone");
		if (isclone != null && isclone.equals("1")) {
			return;
		}
		
		int width = Integer.parseInt(spriteElement.attr("width"));
		int height = Integer.parseInt(spriteElement.attr("height"));
		// col and row are required; an empty value makes parseInt throw.
		int columns = Integer.parseInt(spriteElement.attr("col"));
		int rows = Integer.parseInt(spriteElement.attr("row"));
		
		String texOptionsValue = spriteElement.attr("texture_options");
		
		int texOptions = 0;
		
		// An absent or empty texture_options counts as 0.
		if (texOptionsValue != null && !TextUtils.isEmpty(texOptionsValue)) {
			texOptions = Integer.parseInt(texOptionsValue);
		}
		org.andengine.opengl.texture.e texOptionsEnum = org.andengine.opengl.texture.e.f;
		
		// 0 selects option e.f, and any other number, negative ones included, selects e.b.
		if (texOptions == 0) {
			texOptionsEnum = org.andengine.opengl.texture.e.f;
		}else{
			texOptionsEnum = org.andengine.opengl.texture.e.b;
		}
		
		String src = spriteElement.attr("src");
		
		Log.e("sprite", "w,h:"+width+","+height+":col,row:"+columns+","+rows+" src:"+src);
		
		org.andengine.opengl.texture.a.a.a_2 textureAtlas = new org.andengine.opengl.texture.a.a.a_2(
				textureManager, width, height,
				texOptionsEnum);
		Log.e("sprite", "end");
		org.andengine.opengl.texture.b.f spriteTextureRegion = org.andengine.opengl.texture.a.a.b_2
				.a(textureAtlas, assetManager, src, 0, 0, columns, rows);
		// Keyed by src, so a clone's reference attribute must equal the src of the sprite it
		// copies.
		textures.put(src, spriteTextureRegion);
		textureAtlas.i();
		
		
	}
	
	/**
	 * Creates every entity in document order and hands each to scene.b: the background first, then
	 * each sprite, then each effect. Click actions are bound only after all sprites exist, because
	 * an action_modifier resolves its entity from entities while it is being parsed. Every entity
	 * takes its texture from textures or backgroundTexture, so loadTextures must have run first.
	 */
	public void buildScene(Context context, org.andengine.entity.b.e scene){					
		org.andengine.entity.d.d background = createBackground(context,scene);
		
		scene.b(background);
		
		if (spritesElement != null) {
			Elements spriteElements = spritesElement.getElementsByTag("sprite");
			for (Element element : spriteElements) {
				
				// Passing false makes createSprite apply scale and place the sprite from screen
				// fractions.
				org.andengine.entity.d.d sprite = createSprite(element,context,scene,false);
				scene.b(sprite);
			}
		}
		
		if (effectsElement != null) {
			Elements effectElements = effectsElement.getElementsByTag("effect");
			
			for (Element element : effectElements) {
				org.andengine.entity.a.b_2 particleSystem = createParticleSystem(element,context);
				Log.e("ps", "add particleSystem");
				scene.b(particleSystem);
			}
		}
		
		// Runs after every createSprite call, so entities holds each src an action may name.
		bindClickActions();
		
		scene.l();
		
	}
	
	/**
	 * Fills each registered list in place. The touch handlers reach the same list through
	 * clickActionsBySrc, so they see the new actions without being rebuilt. Each call appends to
	 * the lists, so a second call would run every action twice per tap.
	 */
	public void bindClickActions(){
		Set<Element> elements = clickActions.keySet();
		for (Element element : elements) {
			parseActions(element, clickActions.get(element));
		}
	}
	
	/**
	 * Screen height divided by background height, set in loadTemplate. The values passed for
	 * entity size and the ScaleModifier values are multiplied by it.
	 */
	private float scale = 1.0f;
	/**
	 * Built entities keyed by their src, with the background under "background". When two sprites
	 * share a src, only the later one stays here, and actions reach that one.
	 */
	public HashMap<String, org.andengine.entity.d.d> entities = new HashMap<String, org.andengine.entity.d.d>();
	/**
	 * Holds the same list objects as clickActions, keyed by the entity's src so touch handlers can
	 * find them.
	 */
	public HashMap<String, List<Action>> clickActionsBySrc = new HashMap<String, List<Action>>();
	/**
	 * Builds the background at the origin from backgroundTexture and keeps the given scene in a
	 * field. When the background has an onclick element, an empty action list is registered in
	 * both maps and the built object overrides a to run those actions; otherwise it is a plain
	 * object with no override. It is passed the same scale that top-level sprites receive.
	 */
	public org.andengine.entity.d.d createBackground(Context context,final org.andengine.entity.b.e scene){
		
		this.scene = scene;
		
    	// select searches all descendants, so an onclick nested anywhere under the background
    	// counts.
    	Element onclickEl = backgroundElement.select("onclick").first();
		final String src = backgroundElement.attr("src");
		
		List<Action> actions = new ArrayList<Action>();
		
		org.andengine.entity.d.d backgroundSprite = null;
		
		if (onclickEl == null) {
			backgroundSprite = new org.andengine.entity.d.d(
					0, 0,backgroundTexture, vertexBufferManager);
		}else{
			
			// The list is still empty here; bindClickActions fills it at the end of buildScene.
			clickActions.put(onclickEl, actions);
			clickActionsBySrc.put(src, actions);
			backgroundSprite = new org.andengine.entity.d.d(
					0, 0,backgroundTexture, vertexBufferManager){
				
				@Override
				public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) {
					
					// The actions are looked up by src each time the sprite is touched, not taken
					// when the sprite is built. The list is filled later by bindClickActions, and
					// a later sprite with the same src replaces this entry. They run once a tap, on
					// its down event.
					if (!pSceneTouchEvent.isActionDown()) return true;
					List<Action> actions = clickActionsBySrc.get(src);
					for (Action action : actions) {
						action.execute();
					}
					
					return true;
				}
			};			
		}
		
		backgroundSprite.d(0, 0);
		

		Log.e("spritescale", ":"+scale);
		backgroundSprite.d(scale);
		scene.a(backgroundSprite);
		
		entities.put("background", backgroundSprite);
		
		return backgroundSprite;
	}
	
	/**
	 * Clone sprites share the texture loaded for another sprite, so their key is the reference
	 * attribute instead of their own src. For any other isclone value, including an absent one,
	 * the sprite's own src is the key.
	 */
	public String getTextureKey(Element spriteElement){
		String isclone = spriteElement.attr("isclone");
		
		if (isclone != null && isclone.equals("1")) {
			return spriteElement.attr("reference");
		}else{
			return spriteElement.attr("src");
		}
	}
	
	/**
	 * Builds one sprite from the texture found through getTextureKey, with zindex defaulting to 0.
	 * An onclick child registers an empty action list and overrides a to run it on touch down;
	 * type "Animated" executes an AnimateAction on the new sprite at once. parentAdded chooses
	 * between placement from screen fractions with scaling and placement in unscaled units without
	 * it. A direct modify child becomes a modifier registered on the sprite.
	 */
	public org.andengine.entity.d.d createSprite(Element spriteElement, Context context, org.andengine.entity.b.e scene,boolean parentAdded){
		
		String type = spriteElement.attr("type");
		
		final String src = spriteElement.attr("src");
		// x and y are required fractions; a missing one makes Float.parseFloat throw.
		float x = Float.parseFloat(spriteElement.attr("x"));
		float y = Float.parseFloat(spriteElement.attr("y"));
		final org.andengine.entity.d.a_2 sprite;
		String zindexValue = spriteElement.attr("zindex");
		
		int zindex = 0;
		if (zindexValue != null && !TextUtils.isEmpty(zindexValue)) {
			zindex = Integer.parseInt(zindexValue);
		}
		
		Element onclickEl = spriteElement.select("onclick").first();
		
		List<Action> actions = new ArrayList<Action>();
		
		if (type != null) {
			 if (onclickEl == null) {
				 
					sprite = new org.andengine.entity.d.a_2(0, 0,
							(org.andengine.opengl.texture.b.c_2) this.textures.get(getTextureKey(spriteElement)),vertexBufferManager);
					
				}else{
				
					clickActions.put(onclickEl, actions);
					clickActionsBySrc.put(src, actions);
					sprite = new org.andengine.entity.d.a_2(0, 0,
							(org.andengine.opengl.texture.b.c_2) this.textures.get(getTextureKey(spriteElement)),vertexBufferManager){
						
						@Override
						public boolean a(org.andengine.input.a.a_2 pSceneTouchEvent,
								float pTouchAreaLocalX, float pTouchAreaLocalY) {
							
							if (!pSceneTouchEvent.isActionDown()) return true;
							List<Action> actions = clickActionsBySrc.get(src);
							for (Action action : actions) {
								action.execute();
							}
							
							
							return true;
						}
					};
					// Only a clickable sprite is passed to scene.a here, as createBackground does
					// for a background.
					scene.a(sprite);
				}
			 if (type.equals("Animated")) {
				 
				 // This AnimateAction is built from the sprite element itself and executed
				 // immediately. Its getEntity returns the sprite just created instead of looking
				 // it up in entities, which is filled only at the end of this method.
				 AnimateAction action = new AnimateAction(spriteElement, src) {
					 
					 @Override
					 public org.andengine.entity.d.a_2 getEntity() {
						 return sprite;
					 }
				 };
				 
				 action.execute();
			 }
			
		}else{
			sprite = new org.andengine.entity.d.a_2(0, 0,
					(org.andengine.opengl.texture.b.c_2) this.textures.get(getTextureKey(spriteElement)),vertexBufferManager);
		}
		
		Log.e("camera", scaledWidth+","+screenHeight+":"+x+",y"+y+":"+scale);
		sprite.a(zindex);
		
		String scaleValue = spriteElement.attr("scale");
		
		float spriteScaleValue = 1.0f;
		
		if (scaleValue != null && !TextUtils.isEmpty(scaleValue)) {
			spriteScaleValue = Float.parseFloat(scaleValue);
		}
		
		if (!parentAdded) {
			// Example: scale 0.75 and a scale attribute of 2 pass 1.5. With scaledWidth 960,
			// screenHeight 720, x 0.5, y 0.25 and an offset of 10 on each axis, the sprite is
			// placed at 470 and 170.
			sprite.d(scale*spriteScaleValue);
			
			float anchorOffsetX = (sprite.u() - sprite.w())/2;
			
			float anchorOffsetY = (sprite.v() - sprite.x())/2;
			
			// MoveModifier subtracts the same offset, so animated moves share this reference
			// point.
			float finalX = scaledWidth*x - anchorOffsetX;
			
			float finalY = screenHeight*y - anchorOffsetY;
			
			sprite.a(finalX);
			sprite.b(finalY);
			
		}else{
			// Dividing by scale recovers the background's own size: scaledWidth 960 with scale
			// 0.75 gives 1280, so x 0.5 places the sprite at 640.
			float unscaledWidth = scaledWidth / scale;
			float unscaledHeight = screenHeight / scale;
			sprite.a(unscaledWidth*x);
			sprite.b(unscaledHeight*y);
			Log.e("tag", scaledWidth+","+screenHeight+"::::::"+scaledWidth*x+":::::"+scaledWidth*y);
		}

		// "> modify" matches only a direct child, so modify elements inside the sprite's onclick
		// actions are not taken as the sprite's own.
		Element modifierElement = spriteElement.select("> modify").first();
		if (modifierElement != null) {
			org.andengine.entity.modifier.e modifiers = parseModifier(modifierElement,sprite);
			if (modifiers != null) sprite.a(modifiers);
		}
		
		// Stored after construction, so actions bound later in buildScene can reach it by src.
		entities.put(src, sprite);
		

		spriteElement.getAllElements();
		
		return sprite;
	}
	
	/**
	 * Turns each direct action child of an onclick element into an Action and appends it to
	 * actionList. action_animate builds an AnimateAction from the node, chaining one more
	 * AnimateAction when the node has its own direct action child. action_modifier parses the
	 * node's first modify descendant into a modifier for the entity named by src. Other types are
	 * skipped.
	 */
	public void parseActions(Element actionsNode, List<Action> actionList){
		Elements elements = actionsNode.select("> action");
		
		for (Element eachActionNode : elements) {
			
			Action action = null;
			
			String type = eachActionNode.attr("type");
			
			if (type.equals("action_animate")) {
				
				final String src = eachActionNode.attr("src");
				
				AnimateAction animateAction = new AnimateAction(eachActionNode, src) {
	
					@Override
					public org.andengine.entity.d.a_2 getEntity() {
						// The entity is looked up when the action asks for it, not at parse time.
						return (org.andengine.entity.d.a_2) entities.get(src);
					}
				};
				
				Element childActionElement = eachActionNode.select("> action").first();
				
				if (childActionElement != null) {
					animateAction.setChildAction(new AnimateAction(childActionElement, src) {
						
						@Override
						public org.andengine.entity.d.a_2 getEntity() {
							return (org.andengine.entity.d.a_2) entities.get(src);
						}
					});
					
					Log.e("action", "addchildaction");
				}
				
				action = animateAction;
				
			}else if(type.equals("action_modifier")){
				
				final String src = eachActionNode.attr("src");
				
				Element modifierElement = eachActionNode.select("modify").first();
				
				// Unlike the animate branch, this needs the entity now, because MoveModifier and
				// RotationAtModifier read its measurements while parsing, so src must already be
				// in entities. A node without a modify descendant passes null, and parseModifier
				// then throws on element.attr.
				org.andengine.entity.modifier.e modifier = parseModifier(modifierElement,entities.get(src));
				
				action = new ModifierAction(modifier, src) {
					@Override
					public org.andengine.entity.d.a_2 getEntity() {
						return (org.andengine.entity.d.a_2) entities.get(src);
					}
				};
			}
			
			if (action != null) {
				actionList.add(action);
			}
			
		}
		
		
		
	}
	
	/**
	 * Parses the elements in order into an array of the same length; entries for unsupported types
	 * stay null.
	 */
	private org.andengine.entity.modifier.e[] parseModifiers(List<Element> elements, org.andengine.entity.d.d parentEntity){
		
		org.andengine.entity.modifier.e[] modifiers = new org.andengine.entity.modifier.e[elements.size()];
		int i =0;
		for (Element element : elements) {
			modifiers[i] = parseModifier(element,parentEntity);
			i++;
		}
		
		return modifiers;
	}
	
	/**
	 * Builds an entity modifier from a modify element's type attribute, recursing into children
	 * for the loop, sequence and parallel types. Move positions are fractions of scaledWidth and
	 * screenHeight, shifted by the entity's anchor offset, and scale values are multiplied by
	 * scale. MoveByModifier, alpha, rotation and color values pass through unchanged.
	 */
	private org.andengine.entity.modifier.e parseModifier(Element element, org.andengine.entity.d.d parentEntity){
		
		org.andengine.entity.modifier.e modifier = null;
		
        //MoveModifier
        //MoveByModifier
        //ScaleModifier
        //PathModifier
        //AlphaModifier
        //RotationModifier
        //ColorModifier
        //RotationAtModifier
        
		String modifierType = element.attr("type");
		if(modifierType.equals("LoopEntityModifier")){
			
			// Only the first child is looped, and child(0) throws when there is none.
			Element el = element.child(0);
			
			org.andengine.entity.modifier.e subModifier = parseModifier(el,parentEntity);
			modifier = new org.andengine.entity.modifier.LoopEntityModifier(subModifier, -1);
		}
		else if(modifierType.equals("SequenceEntityModifier")){
			
			List<Element> childElements = element.children();
			
			org.andengine.entity.modifier.e[] modifiers = parseModifiers(childElements,parentEntity);
			modifier = new org.andengine.entity.modifier.SequenceEntityModifier(modifiers);
		}
		else if(modifierType.equals("ParallelEntityModifier")){
			
			List<Element> childElements = element.children();
			org.andengine.entity.modifier.e[] modifiers = parseModifiers(childElements,parentEntity);
			modifier = new org.andengine.entity.modifier.ParallelEntityModifier(modifiers);
		}
		else if(modifierType.equals("MoveModifier")){
			
			float duration = Float.parseFloat(element.attr("pDuration"));
			float fromX = Float.parseFloat(element.attr("pFromX"));
			float toX = Float.parseFloat(element.attr("pToX"));
			float fromY = Float.parseFloat(element.attr("pFromY"));
			float toY = Float.parseFloat(element.attr("pToY"));
			//anchor offset
			float anchorXOffset = (parentEntity.u() - parentEntity.w())/2;
			float anchorYOffset = (parentEntity.v() - parentEntity.x())/2;
			
			// Example: scaledWidth 960, pFromX 0 and pToX 0.5 with an offset of 10 move from -10
			// to 470.
			float finalFromX = scaledWidth*fromX - anchorXOffset;
			float finalToX = scaledWidth*toX - anchorXOffset;
			float finalFromY = screenHeight*fromY - anchorYOffset;
			float finalToY = screenHeight*toY - anchorYOffset;
			
			modifier = new org.andengine.entity.modifier.MoveModifier(duration, finalFromX, finalToX, finalFromY, finalToY);
		}
		else if(modifierType.equals("MoveByModifier")){
			
			float duration = Float.parseFloat(element.attr("pDuration"));
			float x = Float.parseFloat(element.attr("pX"));
			float y = Float.parseFloat(element.attr("pY"));
			
			// pX and pY are used as given, not multiplied by scaledWidth, screenHeight or scale.
			modifier = new org.andengine.entity.modifier.MoveByModifier(duration, x, y);
		}
		else if(modifierType.equals("ScaleModifier")){
			
			float duration = Float.parseFloat(element.attr("pDuration"));
			float fromScaleX = Float.parseFloat(element.attr("pFromScaleX"));
			// Multiplied by scale so a template value of 1 equals what createSprite passes for a
			// sprite with no scale attribute; with scale 0.75, 1 to 2 becomes 0.75 to 1.5.
			float finalFromScaleX = fromScaleX*scale;
			
			float toScaleX = Float.parseFloat(element.attr("pToScaleX"));
			float finalToScaleX = toScaleX*scale;
			
			float fromScaleY = Float.parseFloat(element.attr("pFromScaleY"));
			float finalFromScaleY = fromScaleY*scale;
			
			float toScaleY = Float.parseFloat(element.attr("pToScaleY"));
			float finalToScaleY = toScaleY*scale;
			modifier = new org.andengine.entity.modifier.ScaleModifier(duration, finalFromScaleX, finalToScaleX, finalFromScaleY, finalToScaleY);
		}
		else if(modifierType.equals("PathModifier")){
			// path modifiers are not supported
		}
		else if(modifierType.equals("AlphaModifier")){
			
			float duration = Float.parseFloat(element.attr("pDuration"));
			float fromAlpha = Float.parseFloat(element.attr("pFromAlpha"));
			float toAlpha = Float.parseFloat(element.attr("pToAlpha"));
			modifier = new org.andengine.entity.modifier.AlphaModifier(duration, fromAlpha, toAlpha);
		}
		else if(modifierType.equals("RotationModifier")){

			float duration = Float.parseFloat(element.attr("pDuration"));
			float fromRotation = Float.parseFloat(element.attr("pFromRotation"));
			float toRotation = Float.parseFloat(element.attr("pToRotation"));
			modifier = new org.andengine.entity.modifier.RotationModifier(duration, fromRotation, toRotation);
		}
		else if(modifierType.equals("ColorModifier")){
			
			float duration = Float.parseFloat(element.attr("pDuration"));
			float fromRed = Float.parseFloat(element.attr("pFromRed"));
			float toRed = Float.parseFloat(element.attr("pToRed"));
			
			float fromGreen = Float.parseFloat(element.attr("pFromGreen"));
			float toGreen = Float.parseFloat(element.attr("pToGreen"));
			
			float fromBlue = Float.parseFloat(element.attr("pFromBlue"));
			float toBlue = Float.parseFloat(element.attr("pToBlue"));
			
			modifier = new org.andengine.entity.modifier.ColorModifier(duration, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue);
		}
		else if(modifierType.equals("RotationAtModifier")){
			
			float duration = Float.parseFloat(element.attr("pDuration"));
			float fromRotation = Float.parseFloat(element.attr("pFromRotation"));
			float toRotation = Float.parseFloat(element.attr("pToRotation"));
			float rCenterX = Float.parseFloat(element.attr("pRotationCenterX"));
			float rCenterY = Float.parseFloat(element.attr("pRotationCenterY"));
			
			// The rotation centre is given as fractions of two entity measurements and then
			// shifted by half a size difference, the same anchor offset as sprite placement.
			rCenterX = rCenterX*parentEntity.i();
			// Example: pRotationCenterX 0.5 with i() at 200, u() at 220 and w() at 200 gives 100
			// plus 10, so 110.
			rCenterX = rCenterX + (parentEntity.u() - parentEntity.w())/2;
			
			rCenterY = rCenterY*parentEntity.j();
			rCenterY = rCenterY + (parentEntity.v() - parentEntity.x())/2;
			
			org.andengine.entity.modifier.RotationAtModifier rotationAtModifier = new org.andengine.entity.modifier.RotationAtModifier(duration, fromRotation, toRotation, rCenterX, rCenterY);
			modifier = rotationAtModifier;
			
			// With reverse "1", the modifier becomes a sequence of the forward rotation and one
			// with the angles swapped, so it turns forward and then back.
			String reverse = element.attr("reverse");
			if (reverse != null && reverse.equals("1")) {
				org.andengine.entity.modifier.RotationAtModifier rotationAtModifierReverse = new org.andengine.entity.modifier.RotationAtModifier(duration, toRotation, fromRotation, rCenterX, rCenterY);
				modifier = new org.andengine.entity.modifier.SequenceEntityModifier(rotationAtModifier,rotationAtModifierReverse);
			}
		}
		
		
		// Unknown types and PathModifier return null; a sprite or action then registers none.
		return modifier;
	}
	
	/**
	 * Builds a particle system from an effect element. The type attribute picks the emitter, whose
	 * centre is pCenterX times scaledWidth and pCenterY times screenHeight, while width, height
	 * and radius are used as given. The texture is the one loadEffectTexture stored under the
	 * particle src. Initializer items and then modifier items are added in document order, and
	 * zindex is passed last. Both an initializer and a modifier element are required, or the
	 * getElementsByTag call throws NullPointerException.
	 */
	public org.andengine.entity.a.b_2 createParticleSystem(Element effectElement, Context context){
		
		String type = effectElement.attr("type");
		
		float minRate = Float.parseFloat(effectElement.attr("minRate"));
		float maxRate = Float.parseFloat(effectElement.attr("maxRate"));
		int maxCount = Integer.parseInt(effectElement.attr("maxCount"));
		
		Element particle = effectElement.select("particle").first();
		String src = particle.attr("src");
		
		String zindexValue = effectElement.attr("zindex");
		
		int zindex = 0;
		if (zindexValue != null && !TextUtils.isEmpty(zindexValue)) {
			zindex = Integer.parseInt(zindexValue);
		}
		
		org.andengine.entity.a.b_2 particleSystem = null;
		
		// An unrecognised type leaves particleSystem null, so the first item added below, or the
		// final call, throws NullPointerException.
		if (type.equals("RectangleParticleEmitter")) {
			
			float pCenterX = Float.parseFloat(effectElement.attr("pCenterX"));
			float pCenterY = Float.parseFloat(effectElement.attr("pCenterY"));
			float pWidth = Float.parseFloat(effectElement.attr("pWidth"));
			float pHeight = Float.parseFloat(effectElement.attr("pHeight"));
			
			// Example: pCenterX 0.5 and pCenterY 0.25 with scaledWidth 960 and screenHeight 720
			// centre the emitter at 480 and 180.
			particleSystem = new org.andengine.entity.a.c_2(0,0, new org.andengine.entity.a.a.i(pCenterX*scaledWidth, pCenterY*screenHeight, pWidth, pHeight), minRate,maxRate,maxCount, this.textures.get(src),vertexBufferManager);
			
		}else if(type.equals("RectangleOutlineParticleEmitter")){
			
			float pCenterX = Float.parseFloat(effectElement.attr("pCenterX"));
			float pCenterY = Float.parseFloat(effectElement.attr("pCenterY"));
			float pWidth = Float.parseFloat(effectElement.attr("pWidth"));
			float pHeight = Float.parseFloat(effectElement.attr("pHeight"));
			
			particleSystem = new org.andengine.entity.a.c_2(0,0, new org.andengine.entity.a.a.h(pCenterX*scaledWidth, pCenterY*screenHeight, pWidth, pHeight), minRate,maxRate,maxCount,this.textures.get(src),vertexBufferManager);
			
		}else if(type.equals("CircleParticleEmitter")){
			
			float pCenterX = Float.parseFloat(effectElement.attr("pCenterX"));
			float pCenterY = Float.parseFloat(effectElement.attr("pCenterY"));
			float pRadius = Float.parseFloat(effectElement.attr("pRadius"));
			
			particleSystem = new org.andengine.entity.a.c_2(0,0, new org.andengine.entity.a.a.e(pCenterX*scaledWidth, pCenterY*screenHeight, pRadius), minRate,maxRate,maxCount,this.textures.get(src),vertexBufferManager);
			
		}else if(type.equals("CircleOutlineParticleEmitter")){
			
			float pCenterX = Float.parseFloat(effectElement.attr("pCenterX"));
			float pCenterY = Float.parseFloat(effectElement.attr("pCenterY"));
			float pRadius = Float.parseFloat(effectElement.attr("pRadius"));
			
			particleSystem = new org.andengine.entity.a.c_2(0,0, new org.andengine.entity.a.a.d(pCenterX*scaledWidth, pCenterY*screenHeight, pRadius), minRate,maxRate,maxCount,this.textures.get(src),vertexBufferManager);
			
		}else if(type.equals("PointParticleEmitter")){
			
			float pCenterX = Float.parseFloat(effectElement.attr("pCenterX"));
			float pCenterY = Float.parseFloat(effectElement.attr("pCenterY"));
			particleSystem = new org.andengine.entity.a.c_2(0,0, new org.andengine.entity.a.a.g(pCenterX*scaledWidth, pCenterY*screenHeight), minRate,maxRate,maxCount, this.textures.get(src),vertexBufferManager);
			
		}
		
		Element inits = effectElement.select("initializer").first();
		
		// getElementsByTag matches item elements at any depth below the initializer element, and
		// unknown item types are skipped.
		Elements items = inits.getElementsByTag("item");
		
		for (Element item : items) {
			//AccelerationParticleInitializer
			String itemType = item.attr("type");
			if(itemType.equals("AccelerationParticleInitializer")){
				float minAccelerationX = Float.parseFloat(item.attr("minAccelerationX"));
				float maxAccelerationX = Float.parseFloat(item.attr("maxAccelerationX"));
				float minAccelerationY = Float.parseFloat(item.attr("minAccelerationY"));
				float maxAccelerationY = Float.parseFloat(item.attr("maxAccelerationY"));
				org.andengine.entity.a.b.a_2 initializer = new org.andengine.entity.a.b.a_2(minAccelerationX, maxAccelerationX,minAccelerationY,maxAccelerationY);
				particleSystem.a(initializer);
			}
			//AlphaParticleInitializer
			else if(itemType.equals("AlphaParticleInitializer")){
				float minAlpha = Float.parseFloat(item.attr("minAlpha"));
				float maxAlpha = Float.parseFloat(item.attr("maxAlpha"));
				org.andengine.entity.a.b.b_2 initializer = new org.andengine.entity.a.b.b_2(minAlpha,maxAlpha);
				particleSystem.a(initializer);
			}
			//RotationParticleInitializer
			else if(itemType.equals("RotationParticleInitializer")){
				float minRotation = Float.parseFloat(item.attr("minRotation"));
				float maxRotation = Float.parseFloat(item.attr("maxRotation"));
				org.andengine.entity.a.b.j initializer = new org.andengine.entity.a.b.j(minRotation,maxRotation);
				particleSystem.a(initializer);
				Log.e("RotationParticleInitializer", "RotationParticleInitializer:"+minRotation+","+maxRotation);
			}
			//ScaleParticleInitializer
			else if(itemType.equals("ScaleParticleInitializer")){
				float minScale = Float.parseFloat(item.attr("minScale"));
				float maxScale = Float.parseFloat(item.attr("maxScale"));
				org.andengine.entity.a.b.k initializer = new org.andengine.entity.a.b.k(minScale,maxScale);
				particleSystem.a(initializer);
			}
			//BlendFunctionParticleInitializer
			else if(itemType.equals("BlendFunctionParticleInitializer")){
				int value1 = Integer.parseInt(item.attr("value1"));
				int value2 = Integer.parseInt(item.attr("value2"));
				org.andengine.entity.a.b.f initializer = new org.andengine.entity.a.b.f(value1, value2);
				particleSystem.a(initializer);
			}

			//ColorParticleInitializer
			else if(itemType.equals("ColorParticleInitializer")){
				float minRed = Float.parseFloat(item.attr("minRed"));
				float maxRed = Float.parseFloat(item.attr("maxRed"));
				
				float minGreen = Float.parseFloat(item.attr("minGreen"));
				float maxGreen = Float.parseFloat(item.attr("maxGreen"));
				
				float minBlue = Float.parseFloat(item.attr("minBlue"));
				float maxBlue = Float.parseFloat(item.attr("maxBlue"));
				org.andengine.entity.a.b.g initializer = new org.andengine.entity.a.b.g(minRed, maxRed, minGreen, maxGreen, minBlue, maxBlue);
				particleSystem.a(initializer);
			}
			//GravityParticleInitializer
			else if(itemType.equals("GravityParticleInitializer")){
				org.andengine.entity.a.b.h initializer = new org.andengine.entity.a.b.h();
				particleSystem.a(initializer);
			}
			//VelocityParticleInitializer
			else if(itemType.equals("VelocityParticleInitializer")){
				float minVelocityX = Float.parseFloat(item.attr("minVelocityX"));
				float maxVelocityX = Float.parseFloat(item.attr("maxVelocityX"));
				float minVelocityY = Float.parseFloat(item.attr("minVelocityY"));
				float maxVelocityY = Float.parseFloat(item.attr("maxVelocityY"));
				org.andengine.entity.a.b.l initializer = new org.andengine.entity.a.b.l(minVelocityX, maxVelocityX, minVelocityY, maxVelocityY);
				particleSystem.a(initializer);
			}
			//ExpireParticleInitializer
			else if(itemType.equals("ExpireParticleInitializer")){
				float min = Float.parseFloat(item.attr("minTime"));
				float max = Float.parseFloat(item.attr("maxTime"));
				org.andengine.entity.a.c.f initializer = new org.andengine.entity.a.c.f(min,max);
				particleSystem.a(initializer);
			}
		}
		
		Element modifiers = effectElement.select("modifier").first();
		
		// As with initializers, items are matched at any depth and unknown types add nothing.
		Elements modifierItems = modifiers.getElementsByTag("item");
		
		for (Element item : modifierItems) {
			String itemType = item.attr("type");
			
			//AlphaParticleModifier
			if(itemType.equals("AlphaParticleModifier")){
				float fromTime = Float.parseFloat(item.attr("fromTime"));
				float toTime = Float.parseFloat(item.attr("toTime"));
				float fromAlpha = Float.parseFloat(item.attr("fromAlpha"));
				float toAlpha = Float.parseFloat(item.attr("toAlpha"));
				org.andengine.entity.a.c.a_2 modifier = new org.andengine.entity.a.c.a_2(fromTime, toTime, fromAlpha, toAlpha);
				particleSystem.a(modifier);
			}
			//RotationParticleModifier
			else if(itemType.equals("RotationParticleModifier")){
				float fromTime = Float.parseFloat(item.attr("fromTime"));
				float toTime = Float.parseFloat(item.attr("toTime"));
				float fromRotation = Float.parseFloat(item.attr("fromRotation"));
				float toRotation = Float.parseFloat(item.attr("toRotation"));
				org.andengine.entity.a.c.h modifier = new org.andengine.entity.a.c.h(fromTime,toTime,fromRotation,toRotation);
				particleSystem.a(modifier);
			}
			//ScaleParticleModifier
			else if(itemType.equals("ScaleParticleModifier")){
				float fromTime = Float.parseFloat(item.attr("fromTime"));
				float toTime = Float.parseFloat(item.attr("toTime"));
				float fromScale = Float.parseFloat(item.attr("fromScale"));
				float toScale = Float.parseFloat(item.attr("toScale"));
				org.andengine.entity.a.c.i modifier = new org.andengine.entity.a.c.i(fromTime, toTime, fromScale, toScale);
				particleSystem.a(modifier);
			}
			//OffCameraExpireParticleModifier is ignored
			else if(itemType.equals("OffCameraExpireParticleModifier")){
				
			}
			//ColorParticleModifier

			else if(itemType.equals("ColorParticleModifier")){
				
				float fromTime = Float.parseFloat(item.attr("fromTime"));
				float toTime = Float.parseFloat(item.attr("toTime"));
				
				float fromRed = Float.parseFloat(item.attr("fromRed"));
				float toRed = Float.parseFloat(item.attr("toRed"));
				
				float fromGreen = Float.parseFloat(item.attr("fromGreen"));
				float toGreen = Float.parseFloat(item.attr("toGreen"));
				
				float fromBlue = Float.parseFloat(item.attr("fromBlue"));
				float toBlue = Float.parseFloat(item.attr("toBlue"));
				
				
				org.andengine.entity.a.c.e modifier = new org.andengine.entity.a.c.e(fromTime, toTime, fromRed, toRed, fromGreen, toGreen, fromBlue, toBlue);
				
				particleSystem.a(modifier);
			}
		}
		
		// zindex defaults to 0 when absent or empty.
		particleSystem.a(zindex);
		
		return particleSystem;
	}
	
}
