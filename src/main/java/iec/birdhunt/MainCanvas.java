/*
 * Runs the game's single screen. The constructor loads the loading-screen images, creates the
 * shared static Menu and starts a thread whose run loop does the same work on each tick: read key
 * states, run logic for the current status, paint, flush, then sleep to hold about 50 ms per
 * frame. The byte status decides which object gets logic, drawing and key or pointer events: menu
 * in MainMenu, hb in Newgame, and loading() in Loading and Loaded. A load either goes into a game
 * or back to the menu, as set by toFromto. hideNotify and showNotify save and restore game state
 * and music around interruptions.
 */
package iec.birdhunt;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class MainCanvas extends GameCanvas implements Runnable{
	/**
	 * Holds one of the byte constants below; logics, myPaint and the input handlers all switch on
	 * it.
	 */
	byte status;
	final byte MainMenu = 0;
	final byte Newgame = 1;
	final byte StageMode = 10;
	final byte Loading = 12;
	final byte Loaded = 13;

	/**
	 * Target tick length in milliseconds; run sleeps off whatever part of it the tick did not use.
	 */
	final int frequency = 50;

	Huntbird hb;
	static Menu menu;

	/**
	 * Time the current tick began; run also compares it with the clock to spot a gap of more than
	 * 2000 ms between ticks.
	 */
	long start;
	long end;

	/**
	 * True while the screen is taken as sideways; key handlers ignore input while it is set, and
	 * run fetches the Graphics again once it clears.
	 */
	boolean ScreenRotate = false;

	static final byte BACK = 10;
	static final byte GAME = 1;


	Image loadingBack2Img, lakeBackImg, lakeBackImg1, loadingIconImg,
	loadingWordImg;
	int wordW, wordH;
	/**
	 * Direction of the current load (GAME or BACK), read by loading() on every step.
	 */
	byte toFromto = GAME;
	/**
	 * loadNo counts steps taken in Loading and loadedNo counts ticks spent in Loaded; both are
	 * reset to 0 together when the load finishes.
	 */
	int loadNo = 0, loadedNo = 0;
	boolean away = false;
	int startX = -1, startY = -1;
	/**
	 * loadRes and the menu are set up before the thread starts, because the first tick already
	 * draws and calls into menu.
	 */
	protected MainCanvas(boolean suppressKeyEvents) {
		super(suppressKeyEvents);
		setFullScreenMode(true);
		loadRes();
		menu = new Menu(this);
		status = MainMenu;
		menu.status = menu.Logo1;

		Thread t = new Thread(this);

		t.start();

	}

	void myPaint(Graphics g) {
		g.setClip(0, 0, Set.width, Set.height);
		g.setColor(255, 255, 255);
		g.fillRect(0, 0, Set.width, Set.height);

		int h = getHeight();

		switch (status) {
		case MainMenu:
			menu.drawBack(g);
			menu.drawOther(g);
			menu.drawSoftkey(g);
			break;
		case Newgame:
			if (hb != null)
				hb.draw(g);
			break;
		case Loading:
		case Loaded:
			loading(g);
			break;

		}

		/**
		 * when Vertical screen mode, if the screen size more than the game
		 * uses size, fill the other area with black color.
		 */
		if (getHeight() > Set.height) {
			// The clip is widened to the whole canvas first, because the game-area clip set above
			// would hide the strip below Set.height.
			g.setClip(0, 0, getWidth(), getHeight());
			g.setColor(0x000000);
			g.fillRect(0, Set.height, getWidth(), getHeight() - Set.height);
		}

	}

	public void run() {
		Graphics g = getGraphics();
		while (true) {

			// After a gap of more than 2000 ms, the hide/show pair is replayed so state and music
			// are saved and restored, and hb.gameStartTime is pushed later by the length of the
			// gap.
			if (start != 0 && System.currentTimeMillis() - start > 2000) {
				hideNotify();
				showNotify();
				if (hb != null)
					hb.gameStartTime += System.currentTimeMillis() - start;

			}
			start = System.currentTimeMillis();
			// A canvas height equal to Set.width (240 by default) counts as sideways: only the
			// prompt is drawn, and the loop polls every 50 ms without running logic.
			if (getHeight() == Set.width) {
				g = getGraphics();
				g.setClip(0, 0, getWidth(), getHeight());
				drawVerticalQuestion(g);
				ScreenRotate = true;

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				continue;
			}

			if (ScreenRotate) {
				g = getGraphics();
				ScreenRotate = false;
			}

			logics(getKeyStates());
			myPaint(g);
			this.flushGraphics();
			end = System.currentTimeMillis();
			try {
				// Example: a 20 ms tick sleeps 30 ms; a 60 ms tick does not sleep.
				if ((end - start) < frequency) {
					Thread.sleep(frequency - (end - start));

				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Starts the block so that six font heights are centred, and places each line two heights
	 * apart; it flushes by itself because run skips myPaint in this state.
	 */
	private void drawVerticalQuestion(Graphics g) {
		int width = getWidth(), height = getHeight();
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.setFont(SetValues.f);
		g.setColor(0xffffff);
		String str1 = "This game doesn\u2019t support ";
		String str2 = "horizontal screen mode,please ";
		String str3 = "change to vertical screen mode.";
		int x = (width - SetValues.f.stringWidth(str1)) / 2;
		int y = (height - SetValues.f.getHeight() * 6) / 2;
		g.drawString(str1, x, y, 0);
		x = (width - SetValues.f.stringWidth(str2)) / 2;
		y += SetValues.f.getHeight() * 2;
		g.drawString(str2, x, y, 0);
		y += SetValues.f.getHeight() * 2;
		g.drawString(str3, x, y, 0);
		this.flushGraphics();

	}
	public void drawBack(Graphics g) {
		g.drawImage(lakeBackImg, 0, 0, 0);
		g.drawImage(loadingBack2Img, 0,
				Set.height - loadingBack2Img.getHeight(), 0);
	}
	public void drawFiveCloud(Graphics g) {
		int H = Set.height - loadingBack2Img.getHeight();
		g.setColor(0x6FECFF);
		g.setClip(0, 0, Set.width, Set.height);
		g.fillRect(0, 0, Set.width, Set.height);

		int x = Set.width >> 2;
		int y = H >> 2;
		drawCloud(g, x - 30, y - 10, 0);

		x = (Set.width * 3) / 4;
		y = H >> 2;
		drawCloud(g, x + 10, y + 10, 0);

		x = Set.width >> 1;
		y = H >> 1;
		drawCloud(g, x, y, 1);

		x = Set.width >> 2;
		y = (H * 3) / 4;
		drawCloud(g, x - 20, y - 10, 1);

		x = (Set.width * 3) / 4;
		y = (H * 3) / 4;
		drawCloud(g, x + 50, y + 20, 1);

		setClipFullScreen(g);
	}

	/**
	 * Treats loadingBack2Img as two frames side by side. The clip is a frame-sized box centred on
	 * (x, y), and the image is shifted left by index*w. Example: an image 200 wide gives w=100, so
	 * index 1 draws the image at x-150 and shows its right half. The clip is left set afterwards.
	 */
	private void drawCloud(Graphics g, int x, int y, int index) {
		int w = loadingBack2Img.getWidth() / 2;
		int h = loadingBack2Img.getHeight();
		g.setClip(x - w / 2, y - h / 2, w, h);
		g.drawImage(loadingBack2Img, x - w / 2 - index * w, y - h / 2, 0);
	}

	void drawSoftkey(Graphics g) {
	}

	void drawOther(Graphics g) {

		switch (status) {
		case MainMenu:
			break;
		case Newgame:
			break;

		}

	}

	/**
	 * Does one resource step per tick. For GAME, step 0 calls menu.setNullRes(9) and later steps
	 * call hb.initRes(loadNo). For BACK, step 1 drops hb and calls menu.loadRes(9).
	 */
	public void loading(Graphics g) {
		int x,y;
		int loadallNo=20;
		switch (toFromto) {
		case GAME:
			if (loadNo == 0)
				menu.setNullRes(9);
			else
				hb.initRes(loadNo);
			break;
		case BACK:
			if (loadNo == 1) {
				hb = null;
				menu.loadRes(9);
			}
			break;

		}

		// Example: the 21st Loading tick raises loadNo to 21 and switches to Loaded. The switch
		// above keeps running with loadNo 21, and after six Loaded ticks (loadedNo 6 > 5) the
		// target status is entered.
		if (status == Loading) {
			loadNo++;
			if (loadNo > loadallNo)
				status = Loaded;
		} else {
			loadedNo++;

			if (loadedNo > 5) {
				switch (toFromto) {
				case GAME:
					status = Newgame;
					menu.playMusic(true);
					break;
				case BACK:
					status = MainMenu;
					menu.status = menu.MainMenu;
					break;
				}
				loadedNo = 0;
				loadNo = 0;
			}
		}

		// If the loading images were freed, they are reloaded on this tick, and the loading screen
		// first appears on the next one.
		if (loadingBack2Img != null) {
			drawBack(g);
			x = (Set.width - loadingWordImg.getWidth()) >> 1;
			y = Set.height >> 1;
			g.drawImage(loadingWordImg, x, y, 0);
			int w = loadingIconImg.getWidth() / 2;
			int h = loadingIconImg.getHeight();
			x = (Set.width - w) >> 1;
			y = y - h - 10;
			g.setClip(x, y, w, h);
			// loadNo/2%2 changes the icon frame every two steps: loadNo 0–1 shows frame 0 and 2–3
			// shows frame 1.
			g.drawImage(loadingIconImg, x - (loadNo / 2 % 2) * w, y, 0);
			setClipFullScreen(g);

		} else {

			loadRes();
		}
	}

	// 清除剪切区
	public static void setClipFullScreen(Graphics g) {
		// "Full" here means the Set.width by Set.height game area, not the whole canvas.
		g.setClip(0, 0, Set.width, Set.height);
	}

	/**
	 * Only the menu gets the key-state bitmask; other statuses run no logic here.
	 */
	void logics(int key) {
		switch (status) {
		case MainMenu:
			menu.Logic(key);
			break;
		case Newgame:
			hb.logic();
			break;
		}
	}

	public int getCanvasKeyStates() {
		return getKeyStates();
	}

	protected void keyPressed(int keyCode) {
		if (ScreenRotate)
			return;
		switch (status) {
		case MainMenu:
			menu.menuKey(keyCode);
			break;
		case Newgame:
		case StageMode:
			hb.keyPressed(keyCode);
			break;
		}
	}

	protected void keyReleased(int keyCode) {
		if (ScreenRotate)
			return;
		switch (status) {
		case MainMenu:

			menu.menuKeyReleased(keyCode);
			break;
		case Newgame:
		case StageMode:

			hb.keyReleased(keyCode);
			break;
		}
		// Only key releases are also passed on to GameCanvas.
		super.keyReleased(keyCode);
	}

	protected void pointerDragged(int x, int y) {
		switch (status) {
		case MainMenu:
			menu.pointerDragged(x, y);
			break;
		}
	}

	protected void pointerPressed(int x, int y) {
		switch (status) {
		case MainMenu:
			menu.pointerPressed(x, y);
			break;
		case Newgame:
		case StageMode:

			hb.pointerPressed(x, y);
			break;
		}
	}

	protected void pointerReleased(int x, int y) {
		switch (status) {
		case MainMenu:
			menu.pointerReleased(x, y);
			break;
		case Newgame:
		case StageMode:

			hb.pointerReleased(x, y);
			break;
		}
	}

	

	protected void showNotify() {
		// give back the volume hideNotify kept, also when the loading it muted has ended since
		if (menu.status != menu.Music && menu.musicsRecord != 0) {
			menu.musicSet = menu.musicsRecord;
		}
		// When the restored state is gaming, isStop is set, so music is resumed only for other
		// states.
		if (status == Newgame) {
			hb.gameState = hb.recordState;
			if (hb.gameState == hb.gaming)
				hb.isStop = true;
			if (menu.musicSet != 0 && !hb.isStop) {
				menu.playMusic(true);
				
			}

		}else if (status == Loaded||status==Loading) {
			// hb is null while loading back to the main menu
			if (hb != null)
				hb.gameState = hb.recordState;
			
		}
		super.showNotify();
		
	}

	/**
	 * In a game, the state is saved in recordState and music is stopped. During loading with music
	 * on, musicSet is moved into musicsRecord and zeroed, and showNotify gives it back.
	 */
	protected void hideNotify() {
		if (status == Newgame) {
			hb.recordState = hb.gameState;
			if (hb.gameState == hb.gaming)
				hb.stoptime = System.currentTimeMillis();
			if (menu.musicSet != 0) {
				menu.playMusic(false);
			}
			hb.isStop = true;
		}else if (status == Loaded||status==Loading) {
			if (menu.musicSet != 0) {
				menu.musicsRecord = menu.musicSet;
				menu.musicSet = 0;
				if (hb != null) {
					hb.recordState = hb.isStart;
					hb.isStop = true;
				}
			}
		}
		super.hideNotify();
	}

	/**
	 * Each image is created only if its field is null, so after some have been freed a call
	 * reloads just those.
	 */
	void loadRes() {
		if (lakeBackImg1 == null)
			lakeBackImg1 = Func.crtImg("/gameback_lake_2.png");
		if (lakeBackImg == null)
			lakeBackImg = Func.crtImg("/gameback_lake.png");
		if (loadingBack2Img == null)
			loadingBack2Img = Func.crtImg("/back_2.png");
		if (loadingIconImg == null)
			loadingIconImg = Func.crtImg("/loading1.png");
		if (loadingWordImg == null)
			loadingWordImg = Func.crtImg("/loading.png");
	}
}
