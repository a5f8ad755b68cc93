package com.br.quanotra;

/**
 * Registers its modifier on getEntity().
 */
public abstract class ModifierAction implements Action {

	private final org.andengine.entity.modifier.e modifier;

	public ModifierAction(org.andengine.entity.modifier.e modifier, String src) {
		this.modifier = modifier;
	}

	public abstract org.andengine.entity.d.a_2 getEntity();

	@Override
	public void execute() {
		getEntity().a(modifier);
	}
}
