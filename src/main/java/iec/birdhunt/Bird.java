/*
 * A bird target that flies across the play area. The constructor picks a sprite sheet by kind and
 * has initRandom place the bird just outside one screen edge, moving inward. Each frame, draw
 * renders the sprite cell for the current direction (plus the net overlay once netted) and then
 * returns logic()'s verdict on whether to delete the bird. logic counts steps, alternates flying
 * with hovering in 100-step cycles, and handles the hit and netted states set by shot and setNet.
 * Images come from the shared GameMID.sc.hb object.
 */
package iec.birdhunt;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Bird {
    static final byte B_bird_kind=0;
    static final byte W_bird_kind=1;
    byte birdKind=B_bird_kind;

    Image birdImg;
    /**
     * Size of one sprite cell, not of the whole image; the constructor derives it from a 7-column
     * by 3-row sheet.
     */
    int birdW, birdH;
    int birdX, birdY;
    byte birdFrame = 0;
    byte birdAction = 0;
    /**
     * Holds the direction code chosen at spawn; later changes of direction update only birdAction.
     */
    byte recordAction = 0;

    byte birdMode = 0;
    static final byte MODE_1 = 1;
    static final byte MODE_2 = 2;
    static final byte MODE_3 = 3;
    //MODE_1：普通飞情况；MODE_2：小鸟闪避状态；MODE_3：小鸟出现状态

    int birdXv, birdYv; //小鸟飞行在两个坐标轴上的速度
    byte birdStopxv, birdStopyv; //小鸟悬停时两个坐标轴上的速度
    static int maxBirdV = SetValues.maxBirdV; //小鸟飞的最大速度
    static int minBirdV = SetValues.minBirdV; //小鸟飞的最小速度
    static int maxStopV = SetValues.maxStopV; //小鸟悬停时的最大速度

    boolean isStop = false; //在进行改变速度和方向时是否停住
    /**
     * Frame counter driving the fly/hover cycle, the net animation and the removal grace period;
     * setNet resets it to 0.
     */
    int step = 0; //加步数

    /**
     *
     * @param kind byte 小鸟的种类
     */
    public Bird(byte kind) {
        if (kind == B_bird_kind) {
            this.birdImg = GameMID.sc.hb.b_birdImg;
        } else {
            this.birdImg = GameMID.sc.hb.w_birdImg;
        }
        // Columns are direction codes 0..6 and rows are animation frames, where rows 0 and 1 are
        // the wing cycle and row 2 is the still frame used when hit or netted.
        birdW = birdImg.getWidth() / 7;
        birdH = birdImg.getHeight() / 3;
        birdMode = MODE_3;
        birdKind = kind;
        initRandom();
    }

    /**
     * Speeds fall in [minBirdV, maxBirdV); the sign is chosen so the bird heads into the screen
     * from the edge it enters at.
     */
    private void initRandom() {
        //小鸟出现格式随机化-----------------------------------------------------
        Random r = new Random();
        //从屏幕左、上、右、下四条边之一随机进入
        int dir = r.nextInt(4);
        switch (dir) {
        case 0:
            // Starting one cell width left of 0 keeps the bird fully hidden; the step>10 guard in
            // logic stops it being removed at once.
            birdX = -birdW;
            birdXv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
            int temp = Set.height-SetValues.gameKuang_H;
            birdY = r.nextInt(temp);
            // Thirds of the play height pick the vertical heading, e.g. with temp=300 and birdY=50
            // (<100) the bird flies downward, between 100 and 199 the sign is random, and from 200
            // up it flies upward.
            if (birdY < temp / 3) {
                birdYv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
            } else if (birdY >= temp / 3 && birdY < (temp * 2) / 3) {
                if (r.nextInt(2) == 1) {
                    birdYv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
                } else {
                    birdYv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
                }
            } else {
                birdYv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
            }
            break;
        case 1:
            birdY = -birdH;
            birdYv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
            temp = Set.width;
            birdX = r.nextInt(temp);
            if (birdX < temp / 3) {
                birdXv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
            } else if (birdX >= temp / 3 && birdX < (temp * 2) / 3) {
                if (r.nextInt(2) == 1) {
                    birdXv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
                } else {
                    birdXv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
                }
            } else {
                birdXv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
            }
            break;
        case 2:
            birdX = Set.width;
            birdXv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
            temp = Set.height-SetValues.gameKuang_H;
            birdY = r.nextInt(temp);
            if (birdY < temp / 3) {
                birdYv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
            } else if (birdY >= temp / 3 && birdY < (temp * 2) / 3) {
                if (r.nextInt(2) == 1) {
                    birdYv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
                } else {
                    birdYv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
                }
            } else {
                birdYv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
            }
            break;
        case 3:
            temp = Set.height-SetValues.gameKuang_H;
            // Enters from the bottom edge of the play area, which excludes the gameKuang_H strip,
            // and always moves upward.
            birdY = temp;
            birdYv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
            temp = Set.width;
            birdX = r.nextInt(temp);
            if (birdX < temp / 3) {
                birdXv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
            } else if (birdX >= temp / 3 && birdX < (temp * 2) / 3) {
                if (r.nextInt(2) == 1) {
                    birdXv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
                } else {
                    birdXv = r.nextInt(maxBirdV - minBirdV) + minBirdV;
                }
            } else {
                birdXv = -(r.nextInt(maxBirdV - minBirdV) + minBirdV);
            }
            break;
        }
        //-------------------------------------------------------
        birdStopxv = (byte) (r.nextInt(maxStopV) - maxStopV / 2);
        birdStopyv = (byte) (r.nextInt(maxStopV) - maxStopV / 2);
        birdAction = logicdir();
        recordAction = birdAction;
        // Retries when both speeds came out as zero, so the bird never starts standing still.
        if (birdXv == 0 && birdYv == 0) {
            initRandom();
        }
    }

    public boolean draw(Graphics g) {
        // The clip is one cell at the bird's position, so drawing the whole sheet shifted by
        // column and row shows only the wanted cell.
        g.setClip(birdX, birdY, birdW, birdH);
        if (isStop) {
            //对悬停时的方向处理
            if (birdStopxv > 0) {
                g.drawRegion(birdImg, 3 * birdW, birdFrame * birdH, birdW, birdH, Sprite.TRANS_MIRROR, birdX, birdY, 0);
            } else {
                // Hovering uses column 3, mirrored when drifting right.
                g.drawImage(birdImg, birdX - 3 * birdW, birdY - birdFrame * birdH, 0);
            }
        } else {
            //对正常飞时的处理
            if (birdAction >= 0 && birdAction <= 6) {
                g.drawImage(birdImg, birdX - birdAction * birdW, birdY - birdFrame * birdH, 0);
            } else if (birdAction > 6 && birdAction <= 12) {
                g.drawRegion(birdImg, (6 - (birdAction - 6)) * birdW, birdFrame * birdH, birdW, birdH, Sprite.TRANS_MIRROR, birdX, birdY, 0);
            } else if (birdAction < 0 && birdAction >= -6) {
                g.drawRegion(birdImg, (6 + birdAction) * birdW, birdFrame * birdH, birdW, birdH, Sprite.TRANS_ROT270, birdX, birdY, 0);
            } else if (birdAction < -6 && birdAction >= -12) {
                g.drawRegion(birdImg, (-6 - birdAction) * birdW, birdFrame * birdH, birdW, birdH, Sprite.TRANS_MIRROR_ROT90, birdX, birdY, 0);
            } else {
                System.out.println("出错了"+":"+birdAction);
            }
        }
        // The net sheet is 2x2 cells and step walks through them: 0→(0,0), 1→(0,1), 2→(1,0),
        // 3→(1,1).
        if (beingNet) {
            int w = GameMID.sc.hb.netImg.getWidth() / 2;
            int h = GameMID.sc.hb.netImg.getHeight() / 2;
            int i = step / 2;
            int j = step % 2;
            // After step 4 the overlay stays on the last cell.
            if (step > 4) {
                i = 1;j = 1;
            }
            g.setClip(birdX + (birdW - w) / 2, birdY + (birdH - h) / 2, w, h);
            g.drawImage(GameMID.sc.hb.netImg, birdX + (birdW - w) / 2 - j * w, birdY + (birdH - h) / 2 - i * h, 0);
        }
        // Drawing happens before logic runs, so the picture shows the state from before this
        // frame's move.
        return logic(); //是否要删除此对象
    }

    /**
     *
     * @return boolean 此对象是否删除
     */
    public boolean logic() {
        step++;
        if (beingNet) {
            if (step > 10) {
                return true;
            }
        } else if (beingHit) {
            // hitMil>0 skips birds never timed; one second after a hit the bird is moved far below
            // the screen so the range check below deletes it.
            if (hitMil > 0 && hitMil + 1000 < System.currentTimeMillis()) {
                birdY = GameMID.sc.getHeight() * 2;
            }
        } else {
            // Within each 100 steps, steps 51..90 hover (40 steps) and the rest fly, e.g. step 151
            // gives 51 and starts a hover.
            if (step % 100 > 50 && step % 100 <= 90) {
                isStop = true;
                birdX = birdX + birdStopxv;
                birdY = birdY + birdStopyv;
                if (step % 100 == 90) {
                    isStop = false; //将停住的状态取消
                    Random r = new Random();
                    //改变小鸟飞的速度
                    birdXv = 0;birdYv = 0;
                    while (birdXv == 0 && birdYv == 0) {
                        birdXv = (r.nextInt(2) == 1 ? -1 : 1) * (r.nextInt(maxBirdV - minBirdV) + minBirdV);
                        birdYv = (r.nextInt(2) == 1 ? -1 : 1) * (r.nextInt(maxBirdV - minBirdV) + minBirdV);
                    }
                    birdStopxv = (byte) (r.nextInt(maxStopV) - maxStopV / 2);
                    birdStopyv = (byte) (r.nextInt(maxStopV) - maxStopV / 2);
                    birdAction = logicdir();
                    if(recordAction>12||recordAction<-12){
                        System.out.println("----------------------------------------变的值有错吗?:"+recordAction);
                    }
                    //-----------------------------------------------------
                }
            } else {
                birdX = birdX + birdXv;
                birdY = birdY + birdYv;
            }
        }
        //超出范围时删除
        if (step > 10 && (birdX < -birdW || birdY < -birdH || birdX > Set.width ||
                          birdY > Set.height - SetValues.gameKuang_H)) {
            return true;
        }

        //小鸟帧显示动画
        if (birdFrame != 2) {
            frameDelay++;
            if (frameDelay > 2) {
                birdFrame--;
                if (birdFrame < 0) {
                    birdFrame = 1;
                }
                frameDelay = 0;
            }
        }
        return false;
    }

    byte frameDelay = 0;
    /**
     *
     * @return byte 方向的标示，飞行时用
     */
    public byte logicdir() {
        // Codes run from -12 to 12: 0 left, 6 up, 12 right, -6 down; diagonals fill the ranges
        // between them.
        byte birdAction = 0;
        if (birdXv == 0 && birdYv > 0) {
            //下
            birdAction = -6;
        } else if (birdXv == 0 && birdYv < 0) {
            //上
            birdAction = 6;
        } else if (birdXv > 0 && birdYv == 0) {
            //右
            birdAction = 12;
        } else if (birdXv < 0 && birdYv == 0) {
            //左
            birdAction = 0;
        } else if (birdXv > 0 && birdYv > 0) {
            //右下
            birdAction = getActionByV(Math.abs(birdYv), Math.abs(birdXv));
            // e.g. Xv=4, Yv=2: getActionByV(2,4) gives 5, so the code is -11, between right
            // (12/-12) and down (-6).
            birdAction = (byte) (-birdAction - 6);
        } else if (birdXv > 0 && birdYv < 0) {
            //右上
            birdAction = getActionByV(birdXv, Math.abs(birdYv));
            // e.g. Xv=4, Yv=-4: a ratio of 10 gives 3, so the code is 9, halfway between up (6)
            // and right (12).
            birdAction = (byte) (12 - birdAction);
        } else if (birdXv < 0 && birdYv < 0) {
            //左上
            birdAction = getActionByV(Math.abs(birdXv), Math.abs(birdYv));
        } else if (birdXv < 0 && birdYv > 0) {
            //左下
            birdAction = getActionByV(Math.abs(birdYv), Math.abs(birdXv));
            // e.g. Xv=-4, Yv=2: getActionByV(2,4) gives 5, so the code is -1, next to left (0).
            birdAction = (byte) (-6 + birdAction);
        }
        return birdAction;
    }

    private byte getActionByV(int x, int y) {
        // Callers pass only nonzero values here, because the diagonal branches require both speeds
        // to be nonzero.
        int d = y * 10 / x; //保留一位小数
        if (d > 0 && d <= 3) {
            return 1;
        } else if (d > 3 && d <= 6) {
            return 2;
        } else if (d > 6 && d <= 10) {
            return 3;
        } else if (d > 10 && d <= 18) {
            return 4;
        } else if (d > 18 && d <= 38) {
            return 5;
        } else {
            // Covers ratios above 3.8 and d=0, which happens when y*10 < x.
            return 6;
        }
    }

    long hitMil = 0; //被打中的时刻，一秒后移出屏幕以便删除
    public boolean shot(int x, int y) {
        if (beingHit) {
            return false;
        }
        // The hit box is the middle third of the cell, with its left and top edges excluded, e.g.
        // with birdW=30 the x offset must lie in 11..20.
        beingHit = Func.isRect(x - birdX, y - birdY, birdW / 3, birdH / 3, birdW / 3, birdH / 3);
        if (beingHit) {
            hitMil = System.currentTimeMillis();
            birdFrame = 2; //静止抖动的帧
            birdYv = -Math.abs(birdXv) * 10;
        }
        return beingHit;
    }

    /**
     * 打中小鸟之后，设置被套状态
     *
     */
    public void setNet() {
        beingNet = true;
        birdFrame = 2;
        // Restarts the counter that drives the net frames and the 10-step removal.
        step = 0;
    }
    boolean beingHit = false;
    boolean beingNet = false;

    /**
     * Uses integer arithmetic, so acc*time*time/2 truncates; e.g. S=0, Vc=2, acc=3, time=2 gives
     * 10.
     */
    public static int getS(int S, int Vc, int acc, int time) {
        return (S + Vc * time + acc * time * time / 2);
    }

    /**
     * e.g. Vc=2, acc=3, time=2 gives 8.
     */
    public static int getLastV(int Vc, int acc, int time) {
        return (Vc + acc * time);
    }

}
