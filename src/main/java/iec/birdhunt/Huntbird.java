/*
 * Runs one round of the bird-shooting game as a state machine that logic() advances and draw()
 * renders each frame. init builds a round, either fresh or the next level, and queues birds with
 * start delays. logicGame turns queued birds into live Bird objects, resolves the shot that
 * keyPressed or pointerPressed latched, and changes huntNo, which moves the round into winstage or
 * gameover. The isStop pause flag sends both drawing and input to the pause menu. initRes must
 * load every image before draw runs, because the draw methods read the images directly, and the
 * static Bird.maxBirdV is overwritten on each level.
 */
package iec.birdhunt;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Huntbird
{
    //游戏资源
    Image gameKuangImg,           //游戏框图
            gameKuangleftImg,        //游戏框图
            gameKuangBirdImg,        //游戏框图 鸟
            aimImg;                 //十字准心

    /**
     * aimX/aimY are the crosshair centre. aimW is half the image width, set in initRes case 3,
     * because the aim image holds two frames side by side; aimH is its full height.
     */
    int aimX,aimY,aimW,aimH;        //坐标
    Image timeImg,      //总时间
            timeNumImg;   //总时间数字

    Image pstateImg,        //打鸟信息
            stageNumImg;    //数字
    /**
     * stageNumW is one twelfth of the strip width: drawScore indexes digits 0-9 as cells 0-9, '+'
     * as cell 10 and '-' as cell 11.
     */
    int stageNumW,          //数字宽
            stageNumH;       //数字高
    Image b_birdImg,        //黑鸟
            w_birdImg;       //白鸟

    Image gameWordImg,      //新游戏状态:清关字样
            netImg,          //网
            bulletImg,      //子弹
            stageImg,
            stageNoImg,
            huntNOImg;

    /**
     * Compared against StageMode.STAGE_MODE. Stage mode takes its per-level values from
     * setbarrier; the other modes are timed and grow their values in init.
     */
    byte gameMode;
    /**
     * In stage mode setbarrier flips this between 3 and 4 on every level, so the target
     * alternates.
     */
    byte selectMode;            //要打的鸟: 3白鸟, 4黑鸟
    final byte isStart=1,winstage=2,wining=4,isWin=5,gameover=6,gaming=0;         //gameState的状态
    /**
     * While true, logic() does nothing and draw() shows only the pause menu, so the round is
     * frozen.
     */
    boolean isStop = false;
    byte gameState = isStart;       //游戏开始
    byte recordState;

    /**
     * Selects the second crosshair frame in drawAim. It is set when fire is pressed and cleared on
     * any key or pointer release.
     */
    boolean isAim = false;          //瞄准鼠标

    /**
     * Latched by keyPressed and consumed once by logicGame. Fire presses made before then are
     * ignored, so at most one shot resolves per logic tick.
     */
    boolean isAimShot =false;
    int aimShotX,aimShotY;        //游戏时 鼠标/键位控制 子弹的位置

    //游戏开始时的一些时间
    long gameStartTime;     //整个游戏的开始时间
    /**
     * Seconds left in timed modes. init seeds it from maxTime and logicTime recomputes it from the
     * wall clock.
     */
    int totalTime =0,//游戏中的时间,单位为1秒,当前时间
    maxTime =60;    //游戏中的时间,单位为1秒，最大时间
    /**
     * Start of the current pause; keyStop adds the paused span to gameStartTime so the countdown
     * does not include it.
     */
    long stoptime = 0;      //暂停的时间

    /**
     * Kept as text because it is drawn glyph by glyph through drawScore; init(false) parses it,
     * adds one and stores it back.
     */
    String stageNo = "1";              //当前等级,标准模式开始时为1
    /**
     * A byte, so it holds small counts only; logichunt clamps it so it never goes below zero.
     */
    byte huntNo = 0;                //=0,当前击中的鸟数量
    int maxHuntNum=10;             //过关需击中的鸟数量
    int bulletNum=0,                //当前射击的子弹数量
            maxBulletNum=15;        //最大射击的子弹数量

    /**
     * startposition is the vertical offset of the banner text. Entering winstage or gameover sets
     * it to Set.height/5, and logic() shrinks it toward 0 so the word slides up.
     */
    int w_birdNum = 3,              //每轮出现的鸟的数量(白鸟)
            b_birdNum= 3,              //每轮出现的鸟的数量(黑鸟)
            startposition=0,         //游戏开始,结束字样屏幕显示坐标
            startStep=0,            //开始到显示字样所使用的逻辑次数
            netStep =0,               //有网计数器
            netNum = 1,             //还可出现的网数
            netNextStep=0,         //有网下一时间,进行newnet()后重新设置
            selectStop=0;   //暂停菜单的选中项

    /**
     * v_recordBird holds int[]{ticks until spawn, bird kind}. v_huntscore holds pairs, an int[] at
     * an even index followed by its String at the next odd index, so the two must always be added
     * and removed together.
     */
    Vector  v_bird,            //鸟
            v_recordBird,      //Vector鸟备用
            v_net,            //存放当前的网，{x,y,剩余显示次数,图片帧}
            v_huntscore;      //{x,y,击鸟成功分数的高{isup},addscore}

    /**
     * Set when the pause menu opens settings or help.
     */
    boolean stopToSettingOrHelp=false;

    /**
     * gameMode is assigned before init because init branches on it.
     */
    public Huntbird(byte gameMode)
    {
        this.gameMode = gameMode;
        init(true);
    }

    /**
     * isone=true resets to stage 1 with mode defaults. isone=false advances stageNo and keeps the
     * current values, so timed modes raise them again each round. For example, lake mode starts
     * with maxHuntNum 8, and the first round already becomes 9 or 10 with maxTime 65.
     */
    public void init(boolean isone) //isone=true为初始化值
    {
        // Crosshair is re-centred horizontally and placed 50 px below the vertical centre.
        aimX = Set.width>>1;
        aimY = (Set.height>>1)+50;
        if(isone)
        {
            stageNo = "1";
            selectMode = 4;
            // In stage mode these values are left alone here because setbarrier overwrites them
            // below.
            if(gameMode!=StageMode.STAGE_MODE)
            {
                maxHuntNum = 8;
                maxBulletNum = 15;
                w_birdNum = 2;
                b_birdNum= 2;
                maxTime = 60;
            }
        }
        else
        {
            stageNo = String.valueOf(Integer.parseInt(stageNo)+1);
        }

        // The vectors are created on the first call and only cleared afterwards, so references to
        // them stay valid across rounds.
        if(v_bird ==null)
        {
            v_bird = new Vector();
            v_recordBird = new Vector();
            v_net = new Vector();
            v_huntscore = new Vector();
        }
        else
        {
            v_bird.removeAllElements();
            v_recordBird.removeAllElements();
            v_net.removeAllElements();
            v_huntscore.removeAllElements();
        }

        gameState = isStart;
        System.out.println("当前等级:"+stageNo);
        bulletNum = 0;
        huntNo=0;
        selectStop = 0;
        startStep = 0;
        // Seeded before the mode switch adds 5 to maxTime. logicTime subtracts that 5 again, so
        // the shown start value and the live countdown agree.
        totalTime = maxTime;
        netStep =0;
        isAimShot = false;
        Random r = new Random();
        // The first net becomes due after 50-99 logic ticks.
        netNextStep=r.nextInt(50)+50;
        switch(gameMode)
        {
            case StageMode.STAGE_MODE://挑战模式
                setbarrier(stageNo);
                break;
            case StageMode.JUNGLE_MODE://特色模式
                selectMode = 3;
                maxHuntNum += r.nextInt(2)+1;
                maxBulletNum+=1;
                // Bird count grows by one per round and is capped at 8.
                if((w_birdNum)<8)
                    w_birdNum++;
                else
                    w_birdNum = 8;
                maxTime += 5;
                // Integer division raises speed by one incrBirdV every two rounds: maxTime 65
                // gives ((5)/5)/2=0, 70 gives 2/2=1, 75 gives 3/2=1, 80 gives 2.
                Bird.maxBirdV = SetValues.maxBirdV+((maxTime-60)/5)/2*SetValues.incrBirdV;
                break;
            case StageMode.LAKE_MODE://特色模式
                selectMode = 4;
                maxHuntNum += r.nextInt(2)+1;
                maxBulletNum+=1;
                if((b_birdNum)<8)
                    b_birdNum++;
                else
                    b_birdNum = 8;
                maxTime += 5;
                Bird.maxBirdV = SetValues.maxBirdV+((maxTime-60)/5)/2*SetValues.incrBirdV;
                break;
        }

        // Birds are only queued here. Each gets a random 1-50 tick delay in addRecordBird and
        // becomes a Bird in logicGame.
        for(int i=0;i<w_birdNum;i++)
        {
            addRecordBird(r,Bird.W_bird_kind);
        }
        for(int i=0;i<b_birdNum;i++)
        {
            addRecordBird(r,Bird.B_bird_kind);
        }
    }

    /**
     * Loads images in numbered batches 2-9; any other number loads nothing. Every batch must have
     * run before draw, since widths such as aimW and stageNumW are derived here.
     */
    public void initRes(int num)
    {
        switch(num)
        {
            case 2:
                gameKuangImg = Func.crtImg("/gamekuang.png");
                gameKuangleftImg = Func.crtImg("/gamekuang_y1.png");
                break;
            case 3:
                aimImg = Func.crtImg("/aim.png");
                aimW = aimImg.getWidth()>>1;
                aimH = aimImg.getHeight();
                gameKuangBirdImg = Func.crtImg("/gamekuang_2.png");
                break;
            case 4:
                timeImg = Func.crtImg("/time.png");
                timeNumImg = Func.crtImg("/timenum.png");
                break;
            case 5:
                pstateImg = Func.crtImg("/pstate.png");
                huntNOImg = Func.crtImg("/huntnum.png");
                stageNoImg = Func.crtImg("/stagenum.png");
                stageImg = Func.crtImg("/stage.png");
                break;
            case 6:
                stageNumImg = Func.crtImg("/undernum.png");
                stageNumW = stageNumImg.getWidth()/12;
                stageNumH = stageNumImg.getHeight();
                break;
            case 7:
                b_birdImg = Func.crtImg("/b_bird.png");
                break;
            case 8:
                w_birdImg = Func.crtImg("/w_bird.png");
                break;
            case 9:
                gameWordImg = Func.crtImg("/clear.png");
                netImg = Func.crtImg("/props.png");
                bulletImg = Func.crtImg("/bullet.png");
                break;
        }
    }

    /**
     * Full reset to stage 1, clears the pause and the banner offset, and turns the music back on.
     */
    private void restart()
    {
        init(true);
        isStop = false;
        startposition=0;
        MainCanvas.menu.playMusic(true);
    }

    /**
     * Advances to the next level via init(false), which keeps the accumulated mode settings.
     */
    private void levelUp()
    {
        init(false);
        gameState = isStart ;
        isStop = false;
        startposition=0;
    }

    /**
     * Stage n uses row n-1. Rows come in pairs favouring white then black, which matches the
     * toggle at the end. init(true) sets selectMode to 4, so stage 1 flips to 3 and its row has 9
     * white birds.
     */
    private void setbarrier(String s_barrier)
    {
        int barrier = Integer.parseInt(s_barrier)-1;
        //  {最大打鸟数, 最大子弹数, 白鸟数, 黑鸟数, 网数, 最大飞行速度}
        int[][] stageBird={
                {9,17, 9,1,1,SetValues.maxBirdV},
                {9,17, 1,9,1,SetValues.maxBirdV},

                {10,17, 9,1,1,SetValues.maxBirdV+SetValues.incrBirdV},
                {10,17, 1,9,1,SetValues.maxBirdV+SetValues.incrBirdV},

                {11,17, 8,2,2,SetValues.maxBirdV+SetValues.incrBirdV},
                {11,17, 2,8,2,SetValues.maxBirdV+SetValues.incrBirdV*2},

                {13,18, 8,2,2,SetValues.maxBirdV+SetValues.incrBirdV*2},
                {13,18, 2,8,2,SetValues.maxBirdV+SetValues.incrBirdV*2},

                {14,18, 7,3,4,SetValues.maxBirdV+SetValues.incrBirdV*3},
                {14,18, 3,7,4,SetValues.maxBirdV+SetValues.incrBirdV*3},

                {15,19, 7,3,4,SetValues.maxBirdV+SetValues.incrBirdV*3},
                {15,19, 3,7,4,SetValues.maxBirdV+SetValues.incrBirdV*3},

                {16,19, 6,4,5,SetValues.maxBirdV+SetValues.incrBirdV*3},
                {16,20, 4,6,5,SetValues.maxBirdV+SetValues.incrBirdV*3},

                {18,20, 6,4,5,SetValues.maxBirdV+SetValues.incrBirdV*3},
                {18,20, 4,6,5,SetValues.maxBirdV+SetValues.incrBirdV*3},

        };

        // Past the table the values grow linearly. Stage 17 gives barrier 16, maxHuntNum 18+16=34,
        // maxBulletNum 20+16=36 and netNum 5+16-16=5. Seven birds of the soon-to-be target kind
        // are queued, because selectMode is tested before it flips.
        if(barrier>=stageBird.length)
        {
            maxHuntNum = (byte)(stageBird[stageBird.length-1][0]+barrier);
            maxBulletNum = (byte)(stageBird[stageBird.length-1][1]+barrier);
            w_birdNum = 5+(selectMode==4?2:0);
            b_birdNum = 5+(selectMode==3?2:0);
            netNum = stageBird[stageBird.length-1][4]+barrier-16;
            Bird.maxBirdV =SetValues.maxBirdV+SetValues.incrBirdV*4;
        }
        else
        {
            maxHuntNum = stageBird[barrier][0];
            maxBulletNum = stageBird[barrier][1];
            w_birdNum = stageBird[barrier][2];
            b_birdNum = stageBird[barrier][3];
            netNum = stageBird[barrier][4];
            Bird.maxBirdV = stageBird[barrier][5];
        }
        // Flips the target kind so consecutive stages alternate between white and black birds.
        if(selectMode==3)
        {
            selectMode=4;
        }
        else
        {
            selectMode=3;
        }
    }

    /**
     * Every game state first draws the play field, then its own overlay. The pause screen replaces
     * everything.
     */
    public void draw(Graphics g)
    {
        if(isStop)
        {
            drawStop(g);
            return;
        }
        switch (gameState)
        {
            case gaming:            //游戏中
                drawGame(g);
                MainCanvas.menu.drawGameMenu(g);
                break;
            case isStart:           //游戏初开始游戏画面
                drawGame(g);
                drawStart(g);
                break;
            case winstage:          //过关画面
                drawGame(g);
                drawwinStage(g);
                break;
            case wining:            //完成游戏画面
                drawGame(g);
                drawWining(g);
                break;
            case isWin://游戏胜利->完成
                drawGame(g);
                drawIsWin(g);
                break;
            case gameover:          //游戏结束画面
                drawGame(g);
                drawGameOver(g);
                MainCanvas.menu.drawGameMenu(g);
                break;
        }
    }

    private void drawGame(Graphics g)
    {
        // Backdrop depends on the target kind. Both variants are positioned using lakeBackImg's
        // height, so the two images need matching heights.
        if(selectMode==3)
            g.drawImage(GameMID.sc.lakeBackImg,0,Set.height-GameMID.sc.lakeBackImg.getHeight(),0);
        else
            g.drawImage(GameMID.sc.lakeBackImg1,0,Set.height-GameMID.sc.lakeBackImg.getHeight(),0);
        for(int i=0;i<v_bird.size();i++)
        {
            Bird b = ((Bird)v_bird.elementAt(i));
            // Birds that leave the screen are removed and requeued as the same kind, which keeps
            // the population per kind constant. The i-- stops the next element from being skipped.
            if(b.draw(g))//绘制鸟,返回是否飞出屏幕
            {
                v_bird.removeElementAt(i);
                i--;
                addRecordBird(null,b.birdKind);
            }
        }
        //绘制网
        for(int i=0;i<v_net.size();i++)
        {
            // Net entry {x,y,draws left,frame}. The clip is one quarter of the sheet, and frame/2
            // picks the column, so frames 0,1,2,3 show columns 0,0,1,1. Lifetime counts draw
            // calls, not logic ticks.
            int[] b = (int[])v_net.elementAt(i);
            int w = netImg.getWidth()>>1;
            int h = netImg.getHeight()>>1;
            g.setClip(b[0],b[1],w,h);
            g.drawImage(netImg,b[0]-(b[3]/2)*w,b[1],0);
            b[3]++;
            if(b[3]>3)
                b[3]=0;
            b[2]--;
            if(b[2]<0)
            {
                v_net.removeElementAt(i);
                i--;
            }
        }

        drawAim(g);
        drawGamekuang(g);
        if(gameMode!=StageMode.STAGE_MODE)
        {
            drawTime(g, SetValues.timeX, SetValues.timeY);
        }
        else
        {
            drawPstateImg(g,true,stageNo);//关
        }
        drawPstateImg(g,false,String.valueOf(huntNo));//鸟

        //打鸟成功加分
        for(int i=0;i<(v_huntscore.size()/2);i++)
        {
            // b[2] is the popup's rise in pixels, grown by one per draw. After it exceeds one
            // glyph height, the same index is removed twice: first the int[], then the String that
            // shifted into its place.
            int[] b = (int[])v_huntscore.elementAt(i*2);
            drawScore(g,b[0],b[1]-b[2],(String)v_huntscore.elementAt(1+i*2),0,stageNumW,stageNumH,stageNumImg);
            b[2]++;
            if(b[2]>stageNumH)
            {
                v_huntscore.removeElementAt(i*2);
                v_huntscore.removeElementAt(i*2);
                i--;
            }
        }
    }

    private void drawAim(Graphics g)
    {
        // The clip is one frame wide and centred on aimX/aimY. When isAim is set, the image is
        // shifted left by one frame so the second frame shows.
        g.setClip(aimX-(aimW>>1),aimY-(aimH>>1),aimW,aimH);
        if(isAim)
            g.drawImage(aimImg,aimX-(aimW>>1)-aimW,aimY-(aimH>>1),0);
        else
            g.drawImage(aimImg,aimX-(aimW>>1),aimY-(aimH>>1),0);
    }
    //游戏框 外框
    private void drawGamekuang(Graphics g)
    {
        // Builds the border from slices of one image: the top strip of height gameKuang_y, the
        // mode's left overlay, and the target-bird badge. It then draws the bottom part and tiles
        // the image's quarter-height band under the top strip down the screen; with Set.height
        // 320, h 40 and a 50 px band, n = 240/50+1 = 5 tiles.
        MainCanvas.setClipFullScreen(g);
        int x=0,y=0,
                height = gameKuangImg.getHeight(),
                h = SetValues.gameKuang_y;
        g.setClip(x,y,Set.width,h);
        g.drawImage(gameKuangImg,x,y,0);
        if(gameMode!=StageMode.STAGE_MODE)
        {
            g.setClip(x,y,gameKuangleftImg.getWidth(),gameKuangleftImg.getHeight());
            g.drawImage(gameKuangleftImg,x,y,0);
        }

        int w1 = gameKuangBirdImg.getWidth();

        int h1 = gameKuangBirdImg.getHeight()>>1;
        g.setClip(Set.width-w1,y,w1,h1);
        // The badge image has two rows: the top row for white targets (3) and the bottom row
        // otherwise.
        if(selectMode==3)
        {
            g.drawImage(gameKuangBirdImg,Set.width-w1,y,0);
        }
        else
        {
            g.drawImage(gameKuangBirdImg,Set.width-w1,y-h1,0);
        }

        h1 = height>>2;
        g.setClip(x,Set.height-(height-h-h1),Set.width,height-h-h1);
        g.drawImage(gameKuangImg,x,Set.height-height,0);

        y+=h;
        height>>=2;
        int n = ((Set.height-h*2)/height)+1;
        for(int i=0;i<n;i++)
        {
            g.setClip(x,y+i*height,Set.width,height);
            g.drawImage(gameKuangImg,x,y+i*height-h,0);
        }
    }
    //总时间
    private void drawTime(Graphics g,int x,int y)
    {
        MainCanvas.setClipFullScreen(g);
        // The numeral strip has 11 cells: digits 0-9, then a separator at cell 10. Five cells
        // render MM:SS centred under the label; totalTime 75 gives 0,1,sep,1,5.
        int w = timeNumImg.getWidth()/11,
                h = timeNumImg.getHeight();
        int t = 0;
        g.drawImage(timeImg,x,y,0);
        x+=(timeImg.getWidth()-w*5)/2;
        y+=timeImg.getHeight();

        t = (totalTime%6000)/600;
        g.setClip(x,y,w,h);
        g.drawImage(timeNumImg,x-t*w,y,0);
        x+=w;
        t = (totalTime%600)/60;
        g.setClip(x,y,w,h);
        g.drawImage(timeNumImg,x-(t)*w,y,0);
        x+=w;
        g.setClip(x,y,w,h);
        g.drawImage(timeNumImg,x-(10)*w,y,0);
        x+=w;
        t = (totalTime%60)/10;
        g.setClip(x,y,w,h);
        g.drawImage(timeNumImg,x-(t)*w,y,0);
        x+=w;
        t = (totalTime%10);
        g.setClip(x,y,w,h);
        g.drawImage(timeNumImg,x-(t)*w,y,0);
        MainCanvas.setClipFullScreen(g);
    }
    //关数//hunt数
    private void drawPstateImg(Graphics g,boolean stageOrHunt,String numStr)
    {
        // The label and digits are centred as one group. pstateImg's top row is the stage label
        // and its bottom row the hunt label; only the hunt line also gets the bullet bar below it.
        int x = (Set.width-pstateImg.getWidth()-numStr.length()*stageNumW)/2;

        int y = stageOrHunt?SetValues.stageY:SetValues.huntY;

        int w = pstateImg.getWidth();
        int h = pstateImg.getHeight()>>1;
        g.setClip(x,y,w,h);
        g.drawImage(pstateImg,x,y-(stageOrHunt?0:1)*h,0);
        drawScore(g,x+w+3,y+(h-stageNumH)/2,numStr,1,stageNumW,stageNumH,stageNumImg);

        if(!stageOrHunt)
            drawbar(g,Set.width/2,y+h);
    }
    //剩余子弹的bar显示
    private void drawbar(Graphics g,int x,int y)
    {
        // The bar is centred at x and vertically between y and the screen bottom.
        x-=(bulletImg.getWidth()+SetValues.barW)/2;
        y+=(Set.height-y-SetValues.barH)/2;
        g.drawImage(bulletImg,x,y+(SetValues.barH-bulletImg.getHeight())/2,0);
        x+=bulletImg.getWidth()+2;
        g.setColor(255,0,0);
        g.fillRect(x,y,SetValues.barW,SetValues.barH);
        g.setColor(0xfff220);
        // Each shot removes w=barW/maxBulletNum pixels from the yellow part. With barW 100 and 15
        // bullets, w is 6, so after 5 shots 70 px remain.
        int w =SetValues.barW/ maxBulletNum;
        if(maxBulletNum!=bulletNum)
            g.fillRect(x,y,SetValues.barW-w*bulletNum,SetValues.barH);
    }

    private void drawStop(Graphics g)
    {
        GameMID.sc.drawBack(g);
        MainCanvas.menu.drawKuang(g,0,0,0,null);
        // Layout: title of height kuang_up_bian, then rows of one sixth of the remaining frame
        // height, with the first item one row below the title. pointerPressed repeats this
        // geometry to hit-test, so the two must change together.
        int x = 0,
                y = MainCanvas.menu.kuang_y,
                w = Set.width,
                h = SetValues.kuang_up_bian;
        MainCanvas.menu.drawTitle(g,x,y,w,h,6);
        y+=h;
        h=(MainCanvas.menu.kuang_h-SetValues.kuang_up_bian-SetValues.kuang_bian)/6;
        y+=h;

        MainCanvas.menu.bm.drawModeItem(g,x,y+0*h,w,h,7,selectStop==0);  //重新开始
        MainCanvas.menu.bm.drawModeItem(g,x,y+1*h,w,h,4,selectStop==1);  //游戏设置
        MainCanvas.menu.bm.drawModeItem(g,x,y+2*h,w,h,5,selectStop==2);  //游戏帮助
        MainCanvas.menu.bm.drawModeItem(g,x,y+3*h,w,h,6,selectStop==3);  //返导航页

        MainCanvas.menu.drawSoftkey(g,0,1);
    }
    //游戏初开始游戏画面
    private void drawStart(Graphics g)
    {
        // Skipping these ticks makes the intro banner blink (startStep 31-34, 41-42 and 47) before
        // play starts once startStep passes 50.
        if((startStep>30&&startStep<35)||(startStep>40&&startStep<43)||(startStep>46&&startStep<48))
            return;

        if(gameMode== StageMode.STAGE_MODE)
        {

            // stageImg holds three rows: row 0 is the stage label followed by stageNo. Rows 1 and
            // 2 are drawn around maxHuntNum on the next line.
            int x = (Set.width-stageImg.getWidth()-stageNo.length()*stageNumW)/2;
            int y = (Set.height*2)/5;
            int w = stageImg.getWidth();
            int h = stageImg.getHeight()/3;
            g.setClip(x,y,w,h);
            g.drawImage(stageImg,x,y,0);
            drawScore(g,x+w,y+2,stageNo,1,stageNoImg.getWidth()/10,stageNoImg.getWidth(),stageNoImg);

            //下面1
            String s = String.valueOf(maxHuntNum);
            int ww = huntNOImg.getWidth()/10;
            x = (Set.width-stageImg.getWidth()*2-s.length()*ww)/2;
            y += h+2;
            g.setClip(x,y,w,h);
            g.drawImage(stageImg,x,y-h,0);
            drawScore(g,x+w,y+(h-huntNOImg.getHeight())/2,s,1,ww,huntNOImg.getHeight(),huntNOImg);

            //下面2
            g.setClip(x+w+s.length()*ww,y,w,h);
            g.drawImage(stageImg,x+w+s.length()*ww,y-h-h,0);
        }
        else
        {

            // Timed modes show the starting clock instead of a stage number, then the same
            // hunt-target line.
            int x = (Set.width-timeImg.getWidth());
            int y = (Set.height*2)/5;
            x = x/2;
            drawTime(g,x, y);

            //下面1
            String s = String.valueOf(maxHuntNum);
            int ww = huntNOImg.getWidth()/10;
            x = (Set.width-stageImg.getWidth()*2-s.length()*ww)/2;
            y += timeNumImg.getHeight()+timeImg.getHeight()+2;
            int w = stageImg.getWidth();
            int h = stageImg.getHeight()/3;
            g.setClip(x,y,w,h);
            g.drawImage(stageImg,x,y-h,0);//下面1
            drawScore(g,x+w,y+(h-huntNOImg.getHeight())/2,s,1,ww,huntNOImg.getHeight(),huntNOImg);

            //下面2
            g.setClip(x+w+s.length()*ww,y,w,h);
            g.drawImage(stageImg,x+w+s.length()*ww,y-h-h,0);
        }
    }
    //游戏结束画面
    private void drawGameOver(Graphics g)
    {
        drawGameword(g,0);
    }

    private void drawWining(Graphics g)
    {

    }

    private void drawIsWin(Graphics g)
    {

    }

    //完成关卡
    private void drawwinStage(Graphics g)
    {
        drawGameword(g,1);
    }

    //新游戏字样
    private void drawGameword(Graphics g,int index)
    {
        // gameWordImg has two rows: index 0 shows the game-over word and 1 the stage-clear word,
        // lowered by the sliding startposition.
        int w = gameWordImg.getWidth();
        int h = gameWordImg.getHeight()>>1;
        int x = (Set.width-w)/2;
        int y = (Set.height*2)/5+startposition;
        g.setClip(x,y,w,h);
        g.drawImage(gameWordImg,x,y-index*h,0);
    }

    //画大分数，以图像方式显示
    public static void drawScore(Graphics g,int x,int y,String score,int type,int scoreW,int scoreH,Image scoreImg)
    {
        // type 2 centres the string on x,y; type 3 right-aligns it at x; any other type starts at
        // x. Each character is clipped to its own cell, and the sheet is shifted so the right
        // glyph shows through.
        if(score==null)
            return;
        if(type==2)
        {
            x-=((scoreW*score.length())>>1);
            y-=scoreH>>1;
        }
        else if(type==3)
        {
            x-=scoreW*score.length();
        }
        char c;
        for(int i=0;i<score.length();i++)
        {
            c = score.charAt(i);
            g.setClip(x+i*scoreW,y,scoreW,scoreH);
            // The sign offsets do not include i*scoreW, so a sign shows correctly only as the
            // first character, which is where logichunt places it.
            if(c=='+')
            {
                g.drawImage(scoreImg,x-10*scoreW,y,0);
            }
            else if(c=='-')
            {
                g.drawImage(scoreImg,x-11*scoreW,y,0);
            }
            else
            {
                g.drawImage(scoreImg,x+i*scoreW-(c-'0')*scoreW,y,0);
            }
        }
        // Restores the full clip so later drawing is not cut to the last glyph cell.
        MainCanvas.setClipFullScreen(g);
    }

    public void logic()
    {
        if(isStop)
            return;
        switch(gameState)
        {
            case gaming://游戏中的逻辑
                logicTime();
                logicGame();
                break;
            case isStart://GAME_START,游戏开始的出现的GAME START字样
                startStep++;
                // The play clock starts only here, so the intro animation does not consume round
                // time.
                if(startStep>50)//有动画
                {
                    gameState = gaming;
                    gameStartTime = System.currentTimeMillis();
                }
                break;
            case winstage://过第N关字样逻辑
                // The banner slides up by a tenth of its offset, or by 2 px when under 10 px.
                // Height 320 gives 64, 58, 53 and so on. After it rests at 0, startStep counts 11
                // more ticks before levelUp.
                if(startposition<10)
                {
                    startposition-=2;
                }
                else
                    startposition-=startposition/10;
                if(startposition<=0)
                {
                    startposition=0;
                    startStep++;
                    if(startStep>10)
                        levelUp();
                }
                break;
            case gameover://游戏结束界面的逻辑
                // The game-over banner only slides into place; leaving this state happens through
                // the game menu keys.
                if(startposition>0)
                {
                    if(startposition<10)
                    {
                        startposition-=2;
                    }
                    else
                        startposition-=startposition/10;
                }
                break;
        }
    }

    private void logicTime()
    {
        if(gameMode!=StageMode.STAGE_MODE)
        {
            // maxTime already includes the +5 from init, so subtracting 5 gives the seeded value.
            // With maxTime 65 and 12 s elapsed, totalTime is 48.
            totalTime = maxTime-(int)((System.currentTimeMillis()-gameStartTime)/1000)-5;
            if(totalTime<=0)//start 5s
            {
                gameState = gameover;
                startStep = 0;
                startposition = Set.height/5;
                MainCanvas.menu.setGameMenuStatus(6);
            }
        }
    }

    private void logicGame()
    {
        if(isAimShot)
        {
            // A net is tested against the current crosshair at a half-size inner rectangle, inset
            // a quarter of one frame. A net hit uses no bullet, calls setNet on every live bird
            // and scores all of them: target-kind birds minus the other kind.
            boolean hit=false;
            for(int i=0;i<v_net.size();i++)
            {
                int[] b = (int[])v_net.elementAt(i);
                int w = netImg.getWidth()>>1;
                int h = netImg.getHeight()>>1;
                if(Func.isRect(aimX,aimY,b[0]+(w>>2),b[1]+(h>>2),(w>>1),(h>>1)))
                {//如果打到网
                    int wb=0,bb=0;
                    for(int wi=0;wi<v_bird.size();wi++)
                    {
                        Bird bird = ((Bird)v_bird.elementAt(wi));
                        bird.setNet();
                        if(bird.birdKind==Bird.B_bird_kind)
                            bb++;
                        else
                            wb++;
                    }
                    if(selectMode==3)
                        logichunt(wb-bb);
                    else
                        logichunt(bb-wb);
                    v_net.removeElementAt(i);
                    hit=true;
                }
            }
            if(!hit)
            {
                // Ordinary shot: the bullet is counted first, then every bird is tested at the
                // latched position. The score is target hits minus wrong-kind hits; aiming at
                // whites and hitting 2 whites and 1 black gives +1.
                bulletNum++;
                Bird b = null;
                int wb=0,bb=0;
                for(int i1=0;i1<v_bird.size();i1++)
                {
                    b = ((Bird)v_bird.elementAt(i1));
                    if(b.shot(aimShotX,aimShotY))
                    {
                        if(b.birdKind==Bird.B_bird_kind)
                            bb++;
                        else
                            wb++;
                    }
                }
                if(selectMode==3)
                    logichunt(wb-bb);
                else
                    logichunt(bb-wb);

                // Running out of bullets ends the round once the shot is scored, and the banner
                // starts Set.height/5 below its rest position.
                if(bulletNum>=maxBulletNum)//子弹打完 == 游戏结束向上移动
                {
                    gameState = gameover;
                    startStep = 0;
                    startposition = Set.height/5;
                    MainCanvas.menu.setGameMenuStatus(6);
                }
            }
            isAimShot = false;
        }

        // Counts down each queued bird once per tick and spawns it when the counter goes negative;
        // the i-- keeps the scan aligned after removal.
        for(int i=0;i<v_recordBird.size();i++)
        {
            int[] b = (int[])v_recordBird.elementAt(i);
            b[0]--;
            if(b[0]<0)
            {
                Bird bird = new Bird((byte)b[1]);
                v_bird.addElement(bird);
                v_recordBird.removeElementAt(i);
                i--;
            }
        }

        logicNet();//网，逻辑判断
        logickey();//键位控制游戏模拟鼠标逻辑
    }
    //网
    private void logicNet()
    {
        // Stage mode spawns only while netNum lasts, with a shorter base gap of 100 ticks. Other
        // modes spawn without limit every 200+ ticks.
        if(gameMode==StageMode.STAGE_MODE)
        {
            if(netNum>0)
                newNet(100);
        }
        else
            newNet(200);
    }

    private void newNet(int time)
    {
        // netStep keeps counting between nets. The next threshold is the current step plus the
        // base gap plus 0-99, so gaps vary.
        netStep++;
        if(netStep>=netNextStep)
        {
            Random r = new Random();
            // The net appears within the middle half of the width and the middle half of the area
            // above the bottom frame. It stays for 40-79 draw calls.
            int[] net = new int[]{(Set.width>>2)+r.nextInt(Set.width>>1),
                    ((Set.height-SetValues.gameKuang_H)>>2)+r.nextInt(((Set.height-SetValues.gameKuang_H)>>1)),
                    r.nextInt(40)+40,0};//{x,y,剩余显示次数,图片帧}
            v_net.addElement(net);
            netNextStep=r.nextInt(100)+time+netStep;
            System.out.println("有网:"+net[0]+":"+net[1]+" :"+netStep+"下一次:"+netNextStep);
            netNum--;
        }
    }
    //获取成功信息
    private void logichunt(int num)
    {
        // A zero change makes no popup. A change that would go below zero is clamped to 0, and no
        // popup is shown.
        if(num==0)
            return;
        huntNo+=num;
        if(huntNo<0)
        {
            huntNo=0;
            return;
        }
        String s  = null;
        if(num<0)
            s="-"+Math.abs(num);
        else
            s= "+"+num;
        // The popup starts beside the hunt counter; negative values shift one glyph right to allow
        // for the '-' sign.
        int[] huntScore = new int[]{(Set.width>>1)+pstateImg.getWidth()/2+(num<0?stageNumW:0),SetValues.huntY,0};//{x,y,击鸟成功分数的高}
        v_huntscore.addElement(huntScore);
        v_huntscore.addElement(s);
        // Reaching the target starts the stage-clear banner. logic() then slides it and calls
        // levelUp.
        if(huntNo>=maxHuntNum)//游戏胜利 == 完成关卡向上移动
        {
            gameState = winstage;
            startStep = 0;
            startposition = Set.height/5;
        }
    }

    private void addRecordBird(Random r,byte type)
    {
        // A null Random is allowed, as drawGame passes when requeuing a bird. The delay is 1-50
        // logic ticks.
        if(r==null)
            r = new Random();
        int[] b = new int[]{r.nextInt(50)+1,type};
        v_recordBird.addElement(b);
    }
    //游戏时，键盘模拟鼠标移动
    private void logickey()
    {
        // Polled every tick, so holding a key moves the crosshair 8 px per tick. Two held keys
        // move it diagonally, and a single direction moves only when no other direction key is
        // held. Bounds are checked before the step, so it can pass a limit by less than one step.
        int k = GameMID.sc.getCanvasKeyStates();
        if(k==0)
            return;
        int speed = 8;

        if((k&GameCanvas.UP_PRESSED)!=0&&(k&GameCanvas.RIGHT_PRESSED)!=0
                &&aimY>aimH/2&&aimX+aimW/2<Set.width)
        {
            aimY-=speed;
            aimX+=speed;
        }
        if((k&GameCanvas.UP_PRESSED)!=0&&(k&GameCanvas.LEFT_PRESSED)!=0
                &&aimY>0&&aimX>0)
        {
            aimY-=speed;
            aimX-=speed;
        }

        if((k&GameCanvas.DOWN_PRESSED)!=0&&(k&GameCanvas.RIGHT_PRESSED)!=0
                &&aimY<Set.height-SetValues.gameKuang_H&&aimX+aimW/2<Set.width)
        {
            aimY+=speed;
            aimX+=speed;
        }

        if((k&GameCanvas.DOWN_PRESSED)!=0&&(k&GameCanvas.LEFT_PRESSED)!=0
                &&aimY<Set.height-SetValues.gameKuang_H&&aimX>0)
        {
            aimY+=speed;
            aimX-=speed;
        }

        if((k&GameCanvas.UP_PRESSED)!=0&&(k&GameCanvas.DOWN_PRESSED)==0&&(k&GameCanvas.LEFT_PRESSED)==0&&(k&GameCanvas.RIGHT_PRESSED)==0)
        {
            if(aimY>0)
                aimY-=speed;
        }
        if((k&GameCanvas.DOWN_PRESSED)!=0&&(k&GameCanvas.UP_PRESSED)==0&&(k&GameCanvas.LEFT_PRESSED)==0&&(k&GameCanvas.RIGHT_PRESSED)==0)
        {
            if(aimY<Set.height-SetValues.gameKuang_H)
                aimY+=speed;
        }
        if((k&GameCanvas.LEFT_PRESSED)!=0&&(k&GameCanvas.UP_PRESSED)==0&&(k&GameCanvas.DOWN_PRESSED)==0&&(k&GameCanvas.RIGHT_PRESSED)==0)
        {
            if(aimX>aimW/2)
                aimX-=speed;
        }
        if((k&GameCanvas.RIGHT_PRESSED)!=0&&(k&GameCanvas.UP_PRESSED)==0&&(k&GameCanvas.DOWN_PRESSED)==0&&(k&GameCanvas.LEFT_PRESSED)==0)
        {
            if(aimX+aimW/2<Set.width)
                aimX+=speed;
        }
    }

    public void keyPressed(int keyCode)
    {
        if(isStop)
        {
            keyStop(keyCode);
            return;
        }
        switch(gameState)
        {
            // Keys are handled only during play and on the game-over screen; during the intro and
            // the stage-clear banner they do nothing.
            case gaming:
            case gameover:
                switch(keyCode)
                {
                    case Set.SOFT_L:
                        // The soft key's action depends on the menu's current status. In any other
                        // status it pauses the round, records the pause start and stops the music.
                        if(MainCanvas.menu.gameMenuStatus==4)
                        {
                            MainCanvas.menu.setGameMenuStatus(8);
                        }
                        else if(MainCanvas.menu.gameMenuStatus==5)
                        {
                            MainCanvas.menu.setGameMenuStatus(6);
                        }
                        else
                        {
                            isStop=true;
                            stoptime = System.currentTimeMillis();
                            MainCanvas.menu.setGameMenuStatus(7);
                            MainCanvas.menu.playMusic(false);
                        }
                        break;
                    case Set.KEY_FIRE:
                    case GameCanvas.KEY_NUM5:
                        // The shot position is copied from the crosshair now, so movement before
                        // the next logic tick does not change where it lands.
                        if(!isAimShot)
                        {
                            isAim = true;
                            isAimShot = true;
                            aimShotX = aimX;
                            aimShotY = aimY;
                        }
                        break;
                }
                break;
        }
    }

    private void keyStop(int keyCode)
    {
        switch(keyCode)
        {
            // Resuming shifts gameStartTime by the paused span, so timed modes lose no time to the
            // pause.
            case Set.SOFT_L:
                isStop=false;
                MainCanvas.menu.playMusic(true);
                gameStartTime+=System.currentTimeMillis()-stoptime;
                break;
            case Set.KEY_FIRE:
            case GameCanvas.KEY_NUM5:
                switch(selectStop)
                {
                    case 0://0  7
                        restart();
                        break;
                    case 1://1 4
                        stopToSettingOrHelp= true;
                        // The current music setting is saved before leaving for the settings
                        // screen.
                        MainCanvas.menu.musicsRecord = MainCanvas.menu.musicSet;
                        MainCanvas.menu.loadRes(4);
                        GameMID.sc.status = GameMID.sc.MainMenu;
                        MainCanvas.menu.status = MainCanvas.menu.Music;
                        break;
                    case 2://2 5
                        stopToSettingOrHelp= true;
                        MainCanvas.menu.sethelpT(1);
                        GameMID.sc.status = GameMID.sc.MainMenu;
                        MainCanvas.menu.status = MainCanvas.menu.Help;
                        break;
                    case 3://返回3 6
                        GameMID.sc.toFromto = MainCanvas.BACK;
                        GameMID.sc.status = GameMID.sc.Loading;
                        MainCanvas.menu.status = MainCanvas.menu.MainMenu;
                        break;
                }
                break;
            // Up and down move the highlight through the four items, wrapping between 0 and 3.
            case Set.KEY_DOWN://下
            case GameCanvas.KEY_NUM8:
                selectStop++;
                if(selectStop>3)
                    selectStop=0;
                break;
            case Set.KEY_UP://上
            case  GameCanvas.KEY_NUM2:
                selectStop--;
                if(selectStop<0)
                    selectStop=3;
                break;

        }
    }

    public void keyReleased(int keyCode)
    {
        // Any key release clears the fire frame, whichever key it was.
        isAim = false;
    }

    public void pointerPressed(int x, int y)
    {
        // A tap on the left soft key area acts like the soft key itself, even while paused.
        if(MainCanvas.menu.leftKey(x,y))
        {
            keyPressed(Set.SOFT_L);
        }
        else
            if(isStop)
            {
                // Mirrors drawStop's layout to find the tapped row. With yy 100 and h 40, a tap at
                // y 185 gives 85/40=2, which opens help.
                int yy = MainCanvas.menu.kuang_y;
                yy+= SetValues.kuang_up_bian;
                int h =(MainCanvas.menu.kuang_h-SetValues.kuang_up_bian-SetValues.kuang_bian)/6;
                yy+=h;
                int select = (y-yy);
                if(select>0)
                {
                    select=select/h;
                    if(select>=0&&select<4)
                    {
                        selectStop=select;
                        keyStop(Set.KEY_FIRE);
                    }
                }
            }
            else
                switch(gameState)
                {
                    case gaming:
                        // During play a tap moves the crosshair to the tap point and fires there
                        // in one step, without clamping to the play area.
                        aimX = x;
                        aimY = y;
                        keyPressed(Set.KEY_FIRE);
                        break;
                }
    }

    public void pointerDragged(int x, int y)
    {

    }

    public void pointerReleased(int x, int y)
    {
        // Releasing the pointer clears the fire frame, matching keyReleased.
        isAim = false;
    }
}
