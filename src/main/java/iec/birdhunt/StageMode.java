/*
 * Shows a mode-selection screen with two pages of two items each. On the first page, choosing item
 * 1 flips to a second page with items 2 and 3. Confirming any other item creates a Huntbird for
 * STAGE_MODE, JUNGLE_MODE or LAKE_MODE on GameMID.sc, starts a load toward the game and returns
 * the menu to MainMenu. Drawing and tap hit-testing use the same row layout.
 */
package iec.birdhunt;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StageMode {
	Image gamemenuImg;
	int gamemenuW, gamemenuH;

	static final byte STAGE_MODE = 1;
	byte TIME_MODE = 2;
	static final byte JUNGLE_MODE = 3;
	static final byte LAKE_MODE = 4;

	/**
	 * gameMode marks the page (STAGE_MODE first, TIME_MODE second); selectMode is the highlighted
	 * row, 0 or 1.
	 */
	byte gameMode = STAGE_MODE;
	int selectMode = 0;
	public StageMode() {
		init();
		initRes();
	}

	private void init()
	{
	
	}
	/**
	 * The sheet is 2 columns by 8 rows: the column picks the selected or unselected look, and the
	 * row is the item index.
	 */
	private void initRes()
	{
		gamemenuImg = Func.crtImg("/gamemenu.png");
		gamemenuW = gamemenuImg.getWidth() / 2;
		gamemenuH = gamemenuImg.getHeight() / 8;
	}

	public void draw(Graphics g) {
		GameMID.sc.drawBack(g);
		MainCanvas.menu.drawKuang(g, 0, 0, 0, null);
		int x = 0, y = MainCanvas.menu.kuang_y;
		int w = Set.width, h = SetValues.kuang_up_bian;

		MainCanvas.menu.drawTitle(g, x, y, w, h, 6);

		y += h;
		// Example: kuang_h 200 gives rows (200-45-10)/3 = 48 high, with the first row starting at
		// kuang_y+45+24.
		h = (MainCanvas.menu.kuang_h - SetValues.kuang_up_bian - SetValues.kuang_bian) / 3;
		y += h / 2;
		if (gameMode == STAGE_MODE){
			drawModeItem(g, x, y, w, h, 0, selectMode == 0);
			drawModeItem(g, x, y + h , w, h, 1, selectMode == 1);}
		else
		{
			drawModeItem(g, x, y, w, h, 2, selectMode == 0);
			drawModeItem(g, x, y + h , w, h, 3, selectMode == 1);
			
			
		}
		MainCanvas.menu.drawSoftkey(g, x, 1);

	}

	/**
	 * Centres one cell in the row, clips to it, and shifts the sheet so that the right column
	 * (selected) or left column appears at row modeIndex.
	 */
	public void drawModeItem(Graphics g, int x, int y, int w, int h,
			int modeIndex, boolean isSelect) {
		x += (w - gamemenuW) >> 1;
		y += (h - gamemenuH) >> 1;
		g.setClip(x, y, gamemenuW, gamemenuH);
		if (isSelect)
			g.drawImage(gamemenuImg, x - gamemenuW, y - modeIndex * gamemenuH,
					0);
		else
			g.drawImage(gamemenuImg, x, y - modeIndex * gamemenuH, 0);

		MainCanvas.setClipFullScreen(g);
	}

	public void logic() {

	}

	public void keyPressed(int keyCode) {

		// Up and down wrap selectMode between 0 and 1; the left soft key goes back to the first
		// page and to the main menu.
		switch (keyCode) {
		case Set.KEY_UP:
		case Canvas.KEY_NUM2:
			selectMode--;
			if (selectMode < 0)
				selectMode = 1;
			break;
		case Set.KEY_DOWN:
		case Canvas.KEY_NUM8:
			selectMode++;
			if (selectMode > 1)
				selectMode = 0;
			break;
		case Set.SOFT_L:

			gameMode = STAGE_MODE;
			MainCanvas.menu.status = MainCanvas.menu.MainMenu;

			break;
		case Set.KEY_FIRE:
		case Canvas.KEY_NUM5:
			if (gameMode == STAGE_MODE) {
				// Choosing the second item on the first page only changes the page and resets the
				// selection; no game is created.
				if (selectMode != 0){
					gameMode = TIME_MODE;
					selectMode = 0;
				return;
				}
				GameMID.sc.hb = new Huntbird(STAGE_MODE);
			} else {
				if (selectMode == 0)
					GameMID.sc.hb = new Huntbird(JUNGLE_MODE);
				else
					GameMID.sc.hb = new Huntbird(LAKE_MODE);
			}

			// hb is assigned before status becomes Loading because loading() calls hb.initRes from
			// step 1. gameMode is reset so the screen opens on the first page next time.
			GameMID.sc.toFromto = GameMID.sc.GAME;
			GameMID.sc.status = GameMID.sc.Loading;
			gameMode = STAGE_MODE;
			MainCanvas.menu.status = MainCanvas.menu.MainMenu;

			break;
		}

	}

	/**
	 * Soft-key taps become key codes; a tap inside either row selects it and confirms at once,
	 * using the same row bounds that draw uses.
	 */
	public void pointerPressed(int x, int y) {
		if (MainCanvas.menu.leftKey(x, y))
			keyPressed(Set.SOFT_L);
		else if (MainCanvas.menu.rightKey(x, y))
			keyPressed(Set.SOFT_R);
		else {
			int xx = 0;
			int yy = MainCanvas.menu.kuang_y;
			int w = Set.width, h = (MainCanvas.menu.kuang_h - SetValues.kuang_up_bian - SetValues.kuang_bian) / 3;
			yy += SetValues.kuang_up_bian;
			if (Func.isRect(x, y, xx, yy + h / 2, w, h))
			{
				selectMode = 0;
				keyPressed(Set.KEY_FIRE);
			} else if (Func.isRect(x, y, xx, yy + h + h / 2, w, h))
			{
				selectMode = 1;
				keyPressed(Set.KEY_FIRE);
			}

		}
	}
}
