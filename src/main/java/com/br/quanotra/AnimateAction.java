package com.br.quanotra;

import android.text.TextUtils;

import org.jsoup.nodes.Element;

/**
 * Plays the frames of getEntity(): the element's "duration" is the time of one frame in ms (100 when
 * absent), and loop="0" plays them once instead of looping. A child action runs after it has started.
 */
public abstract class AnimateAction implements Action {

	private final Element element;

	/**
	 * Only another AnimateAction can follow, so a chain of them starts one after another in a
	 * single execute.
	 */
	private AnimateAction childAction;

	public AnimateAction(Element element, String src) {
		this.element = element;
	}

	public abstract org.andengine.entity.d.a_2 getEntity();

	public void setChildAction(AnimateAction childAction) {
		this.childAction = childAction;
	}

	@Override
	public void execute() {
		// An absent or empty duration gives 100 ms a frame; a duration that is not a whole number
		// throws NumberFormatException.
		String duration = element.attr("duration");
		// Any loop value but "0", including none, keeps the frames looping.
		getEntity().animate(TextUtils.isEmpty(duration) ? 100 : Long.parseLong(duration), !element.attr("loop").equals("0"));
		if (childAction != null) {
			childAction.execute();
		}
	}
}
