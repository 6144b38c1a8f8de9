/*
 * Runs the menu side of the game as a state machine keyed on status: logo fade-in and fade-out, a
 * sound on/off prompt, a sliding five-item carousel, a volume screen, scrollable about and help
 * text, an exit dialog, and a hand-off to StageMode while a game is running. Logic advances the
 * per-tick state. drawBack and drawOther paint whatever the same status selects. menuKey,
 * menuKeyReleased and the pointer handlers change status, menuId, menuOff, musicSet and arrowType,
 * which the draw methods then read. Pointer input is turned into the same key codes so that touch
 * and keys go through one path. Images are loaded in numbered groups by loadRes and released by
 * setNullRes.
 */
package iec.birdhunt;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Menu {
	Image logo1;
	Image logo2;
	Image mainback;
	Image volumeImg;
	Image softLeftImg;
	Image softRightImg;
	Image issoundImg;
	Image exitImg;
	
	/**
	 * Negative device key codes compared against keyCode in menuKey; pointerPressed and
	 * pointerReleased also pass these values to menuKey to simulate key presses.
	 */
	final static int KEY_UP = -1;
	final static int KEY_DOWN = -2;
	final static int KEY_LEFT = -3;
	final static int KEY_RIGHT = -4;
	final static int KEY_FIRE = -5;
	final static int SOFT_L = -6;
	final static int SOFT_R= -7;
	final static int SOFT_C= -8;
	final static int SOFT_BACK=-11;
	static Font f=SetValues.f;
	/**
	 * Current screen, one of the constants below; every draw, logic and input method switches on
	 * it.
	 */
	int status;
	
	//status
	final int MainMenu=0;
	final int Newgame=1;
	final int Music=2;
	final int About=3;
	final int Help=4;
	final int Exit=5;
	final int gameBarrier=7;
	final int Loading=20;
	final int Logo1=21;
	final int Logo2=22;
	
	
	
	
	//logo var
	final int LogoCol=SetValues.LogoCol,LogoRow=SetValues.LogoRow;
	/**
	 * Each cell holds a value from Func.getRandom(0, 15). In the logo screens a cell whose value
	 * exceeds top is covered with a white square, so raising top uncovers more of the logo.
	 */
	int[][]LogoArray=new int[LogoRow][LogoCol];
	
	//arrow var
	Image menuImg;
	Image arrowImg;
	int arrowW=16;
	int arrowH=22;
	int arrowStep=6;
	/**
	 * 0 draws both arrows in their top sprite row; 1 draws the left arrow, and 2 the right arrow,
	 * from the bottom sprite row. Key and pointer release reset it to 0.
	 */
	byte arrowType=0;
	//others
	int menuId=1;
	/**
	 * Horizontal slide offset of the carousel; a left or right key sets it to plus or minus menuW,
	 * and Logic eases it back to 0.
	 */
	int menuOff = 0;
	int menuRate=SetValues.menuRate;
	int menuH,menuW;
	
	
	boolean isExit = false;
	/**
	 * True while the sound prompt shows; drawBack returns early and drawOther paints issoundImg
	 * instead of the menu.
	 */
	boolean isMusic = true;
	
	//exit
	Image kuangImg;
	int kuang_x , kuang_y , kuang_w , kuang_h ;
	
	
	DragText helpT;
	int stringRate=SetValues.stringRate;
	

	
	MusicPlayer musicPlayer;
	StageMode bm;
	MainCanvas MC;
	
	/**
	 * Fills LogoArray and loads resource groups. Group 5 must be loaded before sethelpT or the
	 * Music screen, because they use the kuang_ box layout. The volume image (group 4) is loaded
	 * only on entering Music.
	 */
	Menu(MainCanvas can){
		MC=can;
		for(int i=LogoCol-1;i>=0;i--){
			for(int j=LogoRow-1;j>=0;j--){
				LogoArray[j][i]=Func.getRandom(0, 15);
			}
		}
		
		loadRes(1);
		loadRes(3);
		loadRes(5);
		loadRes(9);
		loadRes(10);
		status=MainMenu;
		
	}
	

	/**
	 * Animates the soft-key label. 1 shows the word for 1.5 s; 2 slides it down one pixel per
	 * frame until it is height+5 lower, fully off screen; 3 raises the triangle from just below
	 * the screen; 4 holds it for 1 s, then drops it 2 px per frame; 5 draws nothing.
	 * gameMenuTime==0 means no timer is running yet. With a word 20 px high, state 2 lasts 25
	 * frames.
	 */
	public void drawGameMenu(Graphics g){
		MainCanvas.setClipFullScreen(g);
		switch(gameMenuStatus){
		case 1://show the menu word
			if(gameMenuTime==0)
				gameMenuTime=System.currentTimeMillis();
			else if(System.currentTimeMillis()-gameMenuTime>1500){
				gameMenuStatus=2;
				gameMenuTime=0;
				gameMenuStep=0;
			}
			g.drawImage(menuWordImg, 4, Set.height-menuWordImg.getHeight()-5, 0);
			break;
		case 2://slide the menu word down
			gameMenuStep++;
			g.drawImage(menuWordImg, 4, Set.height-menuWordImg.getHeight()-5+gameMenuStep, 0);
			if(gameMenuStep>=menuWordImg.getHeight()+5){
				gameMenuStep=menuTriangleImg.getHeight();
				gameMenuStatus=3;
			}
			break;
		case 3://slide the triangle up
			gameMenuStep--;
			g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight()+gameMenuStep,0);
			if(gameMenuStep<=0){
				gameMenuStep=0;
				gameMenuTime=0;
				gameMenuStatus=4;
			}
			break;
		case 4://hold the triangle, then slide it down
			if(gameMenuTime==0){
				gameMenuTime=System.currentTimeMillis();
				g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight(),0);
			}
			else if(System.currentTimeMillis()-gameMenuTime>1000){
				gameMenuStep+=2;
				g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight()+gameMenuStep,0);
				if(gameMenuStep>=menuTriangleImg.getHeight()){
					gameMenuStep=menuWordImg.getHeight();
					gameMenuStatus=5;
				}
				
			}
			else
				g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight(),0);
			break;
		case 5://nothing shown
			break;
		case 6://slide the menu word up
			gameMenuStep-=2;
			g.drawImage(menuWordImg, 4, Set.height-menuWordImg.getHeight()+gameMenuStep, 0);
			if(gameMenuStep<=-5){
				gameMenuStep=0;
				gameMenuStatus=7;
			}
			break;
		case 7://show the menu word, then restart the cycle
			if(gameMenuTime==0)
				gameMenuTime=System.currentTimeMillis();
			else if(System.currentTimeMillis()-gameMenuTime>1500){
				gameMenuStatus=1;
				gameMenuTime=0;
				gameMenuStep=0;
			}
			g.drawImage(menuWordImg, 4, Set.height-menuWordImg.getHeight()-5, 0);
			break;
		case 8://slide the triangle down
			gameMenuStep+=2;
			g.drawImage(menuTriangleImg, 4, Set.height-menuTriangleImg.getHeight()+gameMenuStep,0);
			if(gameMenuStep>=menuTriangleImg.getHeight()){
				gameMenuStep=menuWordImg.getHeight();
				gameMenuStatus=6;
			}
			break;
		
		
		}
		
		
	}
	
	/**
	 * Only 6, 7 and 8 are accepted. Setting the step to the word height in case 6 makes the word
	 * start its upward slide fully below the screen.
	 */
	public void setGameMenuStatus(int status){
		switch(status){
		case 6:
			gameMenuStatus=6;
			gameMenuTime=0;
			gameMenuStep=menuWordImg.getHeight();
			break;
		case 7:
			gameMenuStatus=7;
			gameMenuTime=0;
			break;
		case 8:
			gameMenuStatus=8;
			gameMenuTime=0;
			gameMenuStep=0;
			break;
		
		}
	}
	
	/**
	 * Draws one arrow on each side of the box (x,y,w,h), centred vertically; the >> binds after
	 * the subtraction, so with h=30 and arrowH=22 the arrow sits 4 px lower. arrowImg is a 2x2
	 * sheet of arrowW by arrowH cells. Drawing it at the clip x shows the left column, shifting it
	 * by -arrowW shows the right column, and shifting it by -arrowH shows the pressed bottom row.
	 */
	public void drawArrow(Graphics g,int x,int y, int w , int h ){
		
		
			if(arrowType==1){
				g.setClip(x-arrowW-3-arrowStep/2, y+(h-arrowH>>1), arrowW, arrowH);
				g.drawImage(arrowImg, x-arrowW-3-arrowStep/2, y+(h-arrowH>>1)-arrowH, 0);
			}
			else{
				g.setClip(x-arrowW-3-arrowStep/2, y+(h-arrowH>>1), arrowW, arrowH);
				g.drawImage(arrowImg, x-arrowW-3-arrowStep/2, y+(h-arrowH>>1), 0);
			}
			if(arrowType==2){
				g.setClip(x+w+3+arrowStep/2, y+(h-arrowH>>1), arrowW, arrowH);
				g.drawImage(arrowImg, x+w+3+arrowStep/2-arrowW, y+(h-arrowH>>1)-arrowH, 0);
			}
			else{
				g.setClip(x+w+3+arrowStep/2, y+(h-arrowH>>1), arrowW, arrowH);
				g.drawImage(arrowImg, x+w+3+arrowStep/2-arrowW, y+(h-arrowH>>1), 0);
			}
		MainCanvas.setClipFullScreen(g);
	}
	
	/**
	 * menuImg is a vertical strip of rows menuH tall; title selects the row, which is centred in
	 * (x,y,w,h). The local menuW is the full image width, not the menuW field.
	 */
	public void drawTitle(Graphics g,int x , int y , int w , int h , int title ){
		
		int menuW=menuImg.getWidth();
		x+=w-menuW>>1;
		y+=h-menuH>>1;
		
		g.setClip(x,y, menuW, menuH);
		g.drawImage(menuImg, x, y-title*menuH, 0);
		MainCanvas.setClipFullScreen(g);
	}
	
	/**
	 * Draws five bars in the box's inner width, which is the box width minus its borders and the
	 * two arrows, split into five slots. Bars below musicSet show the right half of volumeImg and
	 * the rest show the left half. Bar i starts temph*(4-i) lower, so the bars grow from left to
	 * right. With mh=60, temph=8, and bar 0 is 32 px shorter than bar 4.
	 */
	private void drawSetting(Graphics g,int x , int y , int w , int h ){
		
		int mw=volumeImg.getWidth()>>1;
		int mh=volumeImg.getHeight();
		x+=SetValues.kuang_bian+arrowW;
		y+=h-mh>>1;
		
		
		w=w-SetValues.kuang_bian*2-arrowW*2;
		drawArrow(g, x, y+mh-arrowH, w, arrowH);
		w/=5;
		x+=w-mw>>1;
		
		int temph=mh*2/3/5;
		for ( int i = 0 ; i < 5 ; i ++){
			if(i<musicSet){
				
					// The body shows the top of the image pushed down, leaving out the last 5 px;
					// the second clip adds the image's bottom 5 px as a common base line.
					g.setClip(x+i*w,y+temph*(4-i) ,mw , mh-temph*(4-i)-5);
					g.drawImage(volumeImg, x+i*w-mw , y+temph*(4-i), 0);
					
					g.setClip(x+i*w, y+mh-5, mw, 5);
					g.drawImage(volumeImg, x+i*w-mw, y, 0);
				
			}
			else{
				
					g.setClip(x+i*w,y+temph*(4-i) ,mw , mh-temph*(4-i)-5);
					g.drawImage(volumeImg, x+i*w , y+temph*(4-i), 0);
				
					g.setClip(x+i*w, y+mh-5, mw, 5);
					g.drawImage(volumeImg, x+i*w, y, 0);
			}
		}
		
		
	
	}
	
	/**
	 * Uses the layout from loadRes(5), not the arguments.
	 */
	public void drawKuang(Graphics g,int x, int y , int h , Image image){
		
		MainCanvas.setClipFullScreen(g);
		g.drawImage(kuangImg, kuang_x, kuang_y, 0);
	
	}
	
	/**
	 * On the main and exit screens, paints the shared background, then mainback bottom-aligned and
	 * centred in the area right of menutitleX.
	 */
	void drawBack(Graphics g){
		g.setClip(0,0,Set.width,Set.height);
		switch(status){
		
		case MainMenu:
		case Exit:
			if(isMusic)
				return ;
			GameMID.sc.drawBack(g);
			MainCanvas.setClipFullScreen(g);
			int x=SetValues.menutitleX+(Set.width-SetValues.menutitleX-mainback.getWidth())/2;
			int y=Set.height-mainback.getHeight();
			g.drawImage(mainback, x, y, 0);
		}	
		
	}
	/**
	 * Copies the sub-rectangle (imgx,imgy,imgw,imgh) of a sprite sheet to (x,y) and leaves the
	 * clip set.
	 */
	private void drawbackBird(Graphics g,Image img,int imgx,int imgy,int imgw,int imgh,int x,int y){
		g.setClip(x,y,imgw,imgh);
		g.drawImage(img, x-imgx, y-imgy, 0);
	
	}
	
	
	void drawSoftkey(Graphics g){
	}
	/**
	 * type 0 anchors the image 3 px inside the bottom-left corner, and any other type the
	 * bottom-right corner; name 0 draws softLeftImg and name 1 draws softRightImg, and any other
	 * name draws nothing.
	 */
	void drawSoftkey(Graphics g,int type,int name){
		MainCanvas.setClipFullScreen(g);
		int offset=3;
		if(type==0){//bottom left corner
			if(name==0)
				g.drawImage(softLeftImg, offset, Set.height-offset, Graphics.BOTTOM|Graphics.LEFT);
			else if(name==1)
				g.drawImage(softRightImg, offset, Set.height-offset, Graphics.BOTTOM|Graphics.LEFT);
		}else{//bottom right corner
			if(name==0)
				g.drawImage(softLeftImg, Set.width-offset, Set.height-offset, Graphics.BOTTOM|Graphics.RIGHT);
			else if(name==1)
				g.drawImage(softRightImg,Set.width- offset, Set.height-offset, Graphics.BOTTOM|Graphics.RIGHT);
		}
	
	}
	
	
	void drawOther(Graphics g){
		switch(status){
		case MainMenu:
		case Exit:
			if(isMusic){
				GameMID.sc.drawBack(g);
				int x=Set.width-issoundImg.getWidth()>>1;
				int y=Set.height-issoundImg.getHeight()>>1;
				g.drawImage(issoundImg, x, y, 0);
				return;
			}
			// isMusic is not set back to true anywhere in this class, so the prompt image is
			// dropped once the prompt is gone.
			issoundImg=null;
			int w=menuW;
			int h=menuH;
			int x=SetValues.menuStrX,y=SetValues.menuStrY;
			drawArrow(g, x, y, w, h);
					g.setClip(x,y,w,h);
					x+=w-menuImg.getWidth()>>1;
					y+=h-menuH>>1;
					h=menuH;
					
					// The carousel is clipped to one item box. While sliding, the neighbour items
					// are drawn one box width away. After KEY_RIGHT, menuOff=-menuW, so the new
					// item starts at x+w and the old one sits at x. As menuOff reaches 0, the new
					// item settles at x and the old one leaves the box. Row indices wrap: item 1's
					// left neighbour is row 4 and item 5's right neighbour is row 0.
					if(menuOff!=0){
						if(menuId-2>=0){
							g.drawImage(menuImg, x-w-menuOff, y-(menuId-2)*h, 0);
						}
						else{
							g.drawImage(menuImg, x-w-menuOff, y-4*h, 0);
						}
					}
					g.drawImage(menuImg, x-menuOff, y-(menuId-1)*h, 0);
					if(menuOff!=0){
						if(menuId<5)
							g.drawImage(menuImg,x+w-menuOff,y-menuId*h,0);
						else
							g.drawImage(menuImg,x+w-menuOff,y,0);
					}
					if(isExit){
							MainCanvas.setClipFullScreen(g);
							g.setColor(0xffffff);
							g.fillRect(0, 0, Set.width, Set.height);
							GameMID.sc.drawBack(g);
							drawKuang(g, kuang_x, kuang_y, kuang_h, kuangImg);
							
							
							g.drawImage(exitImg, Set.width-exitImg.getWidth()>>1,
									kuang_y+SetValues.kuang_up_bian+(kuang_h-SetValues.kuang_up_bian-SetValues.kuang_bian-exitImg.getHeight()>>1), 0);
							
							drawTitle(g, 0, kuang_y, Set.width, SetValues.kuang_up_bian, 4);
							
							drawSoftkey(g, 0, 1);
							drawSoftkey(g, 1, 0);
					}
					// Dropping the text here means sethelpT builds it again on each visit.
					if(helpT!=null){
						helpT=null;
					}
			break;
		case Music:
				
			GameMID.sc.drawBack(g);
			drawKuang(g, kuang_x, kuang_y, kuang_h, kuangImg);
			
			//drowtitle
			drawTitle(g, 0, kuang_y, Set.width, SetValues.kuang_up_bian, 1);
			//drawT
			drawSetting(g,kuang_x,kuang_y,kuangImg.getWidth(),kuang_h);
			
			drawSoftkey(g, 0, 1);
			drawSoftkey(g, 1, 0);
			
			break;
		case About:
		case Help:
			GameMID.sc.drawBack(g);
			drawKuang(g, kuang_x , kuang_y, kuang_h,kuangImg);
			//drawT
			g.setColor(0x000000);
			if(helpT!=null)
				helpT.paint(g);
			//drowtitle
			if(status==About)
				drawTitle(g, 0, kuang_y, Set.width, SetValues.kuang_up_bian, 2);
			else
				drawTitle(g, 0, kuang_y, Set.width, SetValues.kuang_up_bian, 3);
				
			drawSoftkey(g, 0, 1);
			break;
		case gameBarrier:
			bm.draw(g);
			break;
		// The x and y declared in the MainMenu case are still in scope here. One pixel is added to
		// each cell so that integer division leaves no gaps between squares.
		case Logo1:
			g.setColor(0xffffff);
			g.fillRect(0,0,Set.width,Set.height);
			x=(Set.width-logo1.getWidth())/2;
			y=(Set.height-logo1.getHeight())/2;
			g.drawImage(logo1, x, y,0);
			for(int i=LogoCol-1;i>=0;i--){
				for(int j=LogoRow-1;j>=0;j--){
					if(LogoArray[j][i]>top){
						g.fillRect(x+i*logo1.getWidth()/LogoCol, y+j*logo1.getHeight()/LogoRow,
							logo1.getWidth()/LogoCol+1, logo1.getHeight()/LogoRow+1);
					}
				}
				
			}
			break;
		case Logo2:
			g.setColor(0xffffff);
			g.fillRect(0,0,Set.width,Set.height);
			x=(Set.width-logo2.getWidth())/2;
			y=(Set.height-logo2.getHeight())/2;
			g.drawImage(logo2, x, y,0);
			for(int i=LogoCol-1;i>=0;i--){
				for(int j=LogoRow-1;j>=0;j--){
					if(LogoArray[j][i]>top){
						g.fillRect(x+i*logo2.getWidth()/LogoCol, y+j*logo2.getHeight()/LogoRow,
							logo2.getWidth()/LogoCol+1, logo2.getHeight()/LogoRow+1);
					}
				}
				
			}
			break;
		}
		
	}
	
	
	/**
	 * Called once per tick with the held-key bitmask. On the main menu it moves menuOff toward 0
	 * by menuRate and clamps it. With menuW=80 and menuRate=20 a slide takes 4 ticks. In About and
	 * Help, holding up or down keeps scrolling each tick.
	 */
	void Logic(int key){
		switch(status){
		case MainMenu:
			if(menuOff>0){
				menuOff-=menuRate;
				if(menuOff<0){
					menuOff=0;
				}
			}
			else {
			
				if(menuOff<0){
					menuOff+=menuRate;
					if(menuOff>0)
						menuOff=0;
				}
			
			}
			break;
		
		case About:
		case Help:
			if((key&GameCanvas.UP_PRESSED)!=0){
				helpT.drag(-stringRate);
			}
			if((key&GameCanvas.DOWN_PRESSED)!=0){
				helpT.drag(stringRate);
			}
			break;
			
		case Loading:
			status=MainMenu;
			break;
		case gameBarrier:
			bm.logic();
			break;
		case Logo1:
		case Logo2:
			showLogo();
			break;
		}
	}
	
	
	int top=1;
	long loadingstart=0;
	private Random random;
	/**
	 * top rises from 1 to 15, then the thread sleeps 1200 ms and top falls back to 0. At 0, Logo1
	 * moves to Logo2 and Logo2 moves to Loading, each freeing its image. The next call sees
	 * top==0, sets show again and starts the second fade.
	 */
	void showLogo(){
		if(top==15){
			Func.slp(1200);
			show=false;
		}else if(top==0)
			show=true;
			
		if(show){
			top++;
		}else
			top--;
		if(top==0)
			switch(status){
			case Logo1:
				status=Logo2;
				logo1=null;
				break;
			case Logo2:
				loadingstart=System.currentTimeMillis();
				status=Loading;
				logo2=null;
				break;
			}
		
	}
	
	boolean show=true;
	void menuKey(int keyCode){
		// Either soft key closes the sound prompt; SOFT_R also sets both volume values to 0. The
		// return stops the same key from also acting on the menu.
		if(status==MainMenu&&isMusic){
			if(keyCode==SOFT_R){
				musicSet=0;
				musicsRecord=0;
				isMusic=false;
				}
			else if(keyCode==SOFT_L){
				isMusic=false;
				}
			
			return;
		}
		switch(status){
		case MainMenu:
			switch(keyCode){
			case SOFT_R:
				switch(status){
					case About:
					case Help:
					case Exit:
						status=MainMenu;
						break;
				}
				break;
			case SOFT_L:
				if(status==Exit){
						GameMID.gm.notifyDestroyed();
						break;
				}
				break;
			case KEY_FIRE:
			case Canvas.KEY_NUM5:
				menuOff=0;
				// A StageMode is created on first use and reused afterwards. Other items switch to
				// their screens, preparing resources or text first.
				if(menuId==1){
					if(bm==null)
					bm=new StageMode();
					
					
					status=gameBarrier;
				}
				else if(menuId==2){
					
					loadRes(4);
					
					status=Music;
					// The volume on entry is kept so that cancelling can restore it.
					musicsRecord=musicSet;
				}
				else if(menuId==3){
					
					sethelpT(0);
					
					status=About;
				}
				else if(menuId==4){
					
					sethelpT(1);
					
					status=Help;
				}
				else if(menuId==5){
					isExit=true;
					
					status=Exit;
				}
				
				break;
			case KEY_LEFT:
			case Canvas.KEY_NUM4:
				arrowType=1;
				menuId--;
				// Wraps 1 back to 5. Setting menuOff starts the slide that Logic eases out.
				if(menuId==0){
					menuId=5;
				}
				menuOff=menuW;
				
				break;
			case KEY_RIGHT:
			case Canvas.KEY_NUM6:
				arrowType=2;
				menuId++;
				if(menuId==6){
					menuId=1;
				}
				menuOff=-menuW;
				break;
			}
				
		
			
			break;
		// SOFT_L cancels by restoring musicsRecord, and the confirm keys commit musicSet. If the
		// game screen was paused into this screen (stopToSettingOrHelp), its status is set back to
		// Newgame so play resumes.
		case Music:
			switch(keyCode){
			case SOFT_L:
				musicSet=musicsRecord;
				status=MainMenu;
				if(GameMID.sc.hb!=null&&GameMID.sc.hb.stopToSettingOrHelp){
					GameMID.sc.hb.stopToSettingOrHelp=false;
					GameMID.sc.status=GameMID.sc.Newgame;
				}
				else
				status=MainMenu;
				break;
			case SOFT_R:
			case KEY_FIRE:
			case Canvas.KEY_NUM5:
				musicsRecord=musicSet;
				status=MainMenu;
				if(GameMID.sc.hb!=null&&GameMID.sc.hb.stopToSettingOrHelp){
					GameMID.sc.hb.stopToSettingOrHelp=false;
					GameMID.sc.status=GameMID.sc.Newgame;
				}
				else
				status=MainMenu;
				break;
			case KEY_RIGHT:
			case KEY_UP:
			case Canvas.KEY_NUM6:
			case Canvas.KEY_NUM2:
				arrowType=2;
				musicSet++;
				// musicSet stays within 0..5; drawSetting draws that many filled bars.
				if(musicSet>5){
					musicSet=5;
				}
				
				break;
			case KEY_LEFT:
			case KEY_DOWN:
			case Canvas.KEY_NUM4:
			case Canvas.KEY_NUM8:
				arrowType=1;
				musicSet--;
				if(musicSet<0){
					musicSet=0;
				}
				
				break;
			
			}
			break;
			
			
		case Help:
		case About:
			switch(keyCode){
	
			case SOFT_L:
				status=MainMenu;
				if(GameMID.sc.hb!=null&&GameMID.sc.hb.stopToSettingOrHelp){
					GameMID.sc.hb.stopToSettingOrHelp=false;
					GameMID.sc.status=GameMID.sc.Newgame;
				}
				else
				status=MainMenu;
				
				
				break;
			case KEY_UP:
			case Canvas.KEY_NUM2:
				helpT.drag(-stringRate);
				break;
			case KEY_DOWN:
			case Canvas.KEY_NUM8:
				helpT.drag(stringRate);
				break;
			}
			break;			
		// On the exit dialog SOFT_R quits the MIDlet and SOFT_L returns to the menu.
		case Exit:
			if(keyCode==SOFT_R){
				GameMID.gm.notifyDestroyed();
				break;
			}
			if(keyCode==SOFT_L){
				status=MainMenu;
				isExit=false;
			}
			break;
		case gameBarrier:
			bm.keyPressed(keyCode);
			break;
		}
		
	}

	public void menuKeyReleased(int keyCode){
		arrowType=0;
	}
	/**
	 * type 1 builds the help text, and any other type the about text, fitted inside the box minus
	 * its side, top and bottom borders.
	 */
	public void sethelpT(int type){
		SetLanguage s=new SetLanguage();
		
		if(type==1)
			helpT=new DragText(s.helpStr,kuang_x+SetValues.kuang_bian,kuang_y+SetValues.kuang_up_bian,
					kuang_w-SetValues.kuang_bian*2,kuang_h-SetValues.kuang_bian-SetValues.kuang_up_bian,f);
		else
			helpT=new DragText(s.aboutStr,kuang_x+SetValues.kuang_bian,kuang_y+SetValues.kuang_up_bian,
				kuang_w-SetValues.kuang_bian*2,kuang_h-SetValues.kuang_bian-SetValues.kuang_up_bian,f);
		s=null;
			
	
	}
	
	/**
	 * Touch zone over the bottom-left soft key, sized from menuWordImg with a few pixels of
	 * margin; rightKey is the mirror image at the right edge.
	 */
	public boolean leftKey(int x, int y) {
		if(Func.isRect(x, y, 0, Set.height-menuWordImg.getHeight()-8, 
				menuWordImg.getWidth()+5, menuWordImg.getHeight()+8))
			return true;
		return false;
	}
	
	public boolean rightKey(int x, int y){
		if(Func.isRect(x, y, Set.width-menuWordImg.getWidth()-5, 
				Set.height-menuWordImg.getHeight()-8,
				menuWordImg.getWidth()+5, menuWordImg.getHeight()+8))
			return true;
		return false;
	}
	public void pointerPressed(int x, int y) {
		// On the sound prompt, the left half of the screen acts as SOFT_L and the right half as
		// SOFT_R.
		if(status==MainMenu&&isMusic){
			if(Func.isRect(x, y, 0, 0, Set.width>>1, Set.height))
				menuKey(SOFT_L);
			else 
				menuKey(SOFT_R);
			return;
		}
		switch(status){
		case MainMenu:
			// The item row is split into three columns with 5 px of slack above and below. The
			// side columns scroll the carousel, and the centre column fires in pointerReleased.
			int w =(Set.width-menuW)>>1;
			if(Func.isRect(x, y, 0, SetValues.menuStrY-5, w, menuH+10))
				menuKey(KEY_LEFT);
			else if(Func.isRect(x, y, w+menuW, SetValues.menuStrY-5, w, menuH+10))
				menuKey(KEY_RIGHT);
			else if(Func.isRect(x, y, w, SetValues.menuStrY-5, menuW, menuH+10))
				;//the centre item is selected on release
			break;
		case Music:
			if(leftKey(x, y))
				menuKey(SOFT_L);
			else if(rightKey(x, y))
				menuKey(SOFT_R);
			else{ 
				// xx is the left edge of the bar area and ww is one of its five slots; only taps
				// in the middle half of the box count. A tap left of the bars lowers the volume
				// and a tap right of them raises it. A tap in slot k sets musicSet to k+1, so
				// x=xx+2.5*ww gives select 2 and musicSet 3.
				int xx=kuang_x+SetValues.kuang_bian+arrowW,yy=kuang_y;
				int ww=(Set.width-xx*2)/5;
				if(Func.isRect(x, y,0, yy+kuang_h/4, Set.width, kuang_h/2)){
					System.out.println("xx:"+xx+" ww:"+ww);
					if(x<xx)
						menuKey(KEY_LEFT);
					else if(x>xx+(Set.width-xx*2))
						menuKey(KEY_RIGHT);
					else{
						int select=(x-xx)/ww;
						if(select<=0)
							musicSet=1;
						else if(select>0&&select<5)
							musicSet=select+1;
						else 
							musicSet=5;
					
					}
				}
			}
			break;
		case About:
		case Help:
		case Exit:
			if(leftKey(x, y))
				menuKey(SOFT_L);
			else if(rightKey(x, y))
				menuKey(SOFT_R);
			else if(status!=Exit)
			GameMID.sc.startY=y;
			break;
			
		case gameBarrier:
			bm.pointerPressed(x, y);
			break;
		}
		
		
	}


	public void pointerDragged(int x, int y) {
		if(status==MainMenu&&isMusic)
			return ;
		switch(status){
		case Music:
			break;
		case About:
		case Help:
			// Scrolls by the movement since the last point, so dragging up gives a positive value,
			// the same sign as the down key.
			helpT.drag(GameMID.sc.startY-y);
			GameMID.sc.startY=y;
			break;
		}
		
		
	}

	/**
	 * A tap that ends on the centre item selects it.
	 */
	public void pointerReleased(int x, int y) {
		arrowType=0;
		if(status==MainMenu&&isMusic)
			return ;
		switch(status){
		case MainMenu:
			int w =(Set.width-menuW)>>1;
			if(Func.isRect(x, y, w, SetValues.menuStrY-5, menuW, menuH+10))
				menuKey(KEY_FIRE);
			break;
		}
		
		
	}
	

    /**
     * Loads one numbered group of images. Group 5 loads the dialog box once and centres it on
     * screen. Group 10 splits softl.png into two rows, the top one cropped to 2/3 of its width. It
     * also sets the item height to a seventh of menustr.png and the arrow cell size to half of
     * arrow.png in each direction.
     */
    void loadRes(int num){
    	
    	
    	if(num==1){
    		logo1=Func.crtImg("/logo1.png");
    		logo2=Func.crtImg("/logo2.png");
    	}
    	else if(num==2){
    		
    	}
    	else if(num==3){
    		
    	}
    	else if(num==4){
    			volumeImg=Func.crtImg("/volume.png");
    	}
    	else if(num==5){
    		if(kuangImg==null){
    			kuangImg=Func.crtImg("/kuang.png");
    			kuang_w=kuangImg.getWidth();
    			kuang_h=kuangImg.getHeight();
    			kuang_x=(Set.width-kuang_w)>>1;
    			kuang_y=(Set.height-kuang_h)>>1;
    		}
    	}
    	else if(num==9){
    		mainback=Func.crtImg("/mainback.png");
    		exitImg=Func.crtImg("/exit.png");
    		
    	}
    	else if(num==10){
    		Image temp=Func.crtImg("/softl.png");
    		int w=temp.getWidth();
    		int h=temp.getHeight()>>1;
    		
    		softLeftImg=Image.createImage(temp,0,0,w*2/3,h,0);
    		softRightImg=Image.createImage(temp, 0, h, w, h, 0);
    		temp=null;
    		
    		menuImg=Func.crtImg("/menustr.png");
    		menuH=menuImg.getHeight()/7;
    		menuW=SetValues.menuItemW;
    		
    		arrowImg=Func.crtImg("/arrow.png");
    		arrowW=arrowImg.getWidth()>>1;
    		arrowH=arrowImg.getHeight()>>1;
    		
    		
    		
    		issoundImg=Func.crtImg("/issound.png");
    		
    		menuWordImg=Func.crtImg("/softr.png");
    		menuTriangleImg=Func.crtImg("/menu_triang.png");
    	}
  
    }
    
    /**
     * Frees the images of one group; group 10 is not handled here.
     */
    void setNullRes(int type){
    	System.out.println("清空menu的res"+type);
    	if(type==1){
    		logo1=null;logo2=null;
    	}
    	else if(type==2){
    		
    	}
    	else if(type==3){
    		
    	}
    	else if(type==4){
    		
    			volumeImg=null;
    	}
    	else if(type==5){
    		kuangImg=null;
    		
    	}
    	else if(type==9){
    		mainback=null;
    		exitImg=null;
    		
    		
    	}
    }
    
    

   
    
	/**
	 * Timer, pixel step and state for drawGameMenu; it starts in state 1.
	 */
	long gameMenuTime=0;
	int gameMenuStep=0;
    int gameMenuStatus=1;
	Image menuWordImg;
	Image menuTriangleImg; 
	/**
	 * Committed volume from 0 to 5, restored on cancel; musicSet is the value being edited.
	 */
	int musicsRecord=2;
    int musicSet=2;//初始音樂強度
	
	public Random getRandom(){
		if(random==null)
			random=new Random();
		return random;
	}

	/**
	 * Returns at once when musicSet is 0 or less. Otherwise it creates the player on first use and
	 * sets level musicSet*20, so 1..5 maps to 20..100. Turning it off sets level 0.
	 */
	public void playMusic(boolean OnOff){
		if(musicSet<=0)
			return;
		
		if(OnOff){
			if(musicPlayer==null){
				musicPlayer=new MusicPlayer("/birdhunt.mid");
			}
			int x=(musicSet)*20;
			musicPlayer.setLevel(x);
		}
		else{
			if(musicPlayer!=null)
				musicPlayer.setLevel(0);
		
		}
    
		
	}
	
	}
