/*
 * Enables color markup in the shared font, then opens StageHead with no transition effect.
 */
package net.lanvivik.stars3d;

import var3d.net.center.VGame;
import var3d.net.center.VListener;

public class Game extends VGame {

	public Game(VListener varListener) {
		super(varListener);
	}

	@Override
	public void init() {
		getFont().getData().markupEnabled = true;
		setStage("StageHead",NOEFFECTE);
	}
}
