/*
 * Shows a block of text word-wrapped to a rectangle, centered line by line and scrollable
 * vertically. The constructor fixes the font and a line pitch of font height plus 2, then
 * onAreaChange wraps the text to the area width and works out how far it can scroll. drag and
 * resetDrag move the scroll offset, which is kept within [0, maxOff], and paint draws only the
 * lines that fall within the area.
 */
package iec.birdhunt;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class DragText {
    private String text;
    public DragText(String text, int x, int y, int w, int h, Font f) {
        this.text = text;
        this.font = f;
        lineH = f.getHeight() + 2;
        onAreaChange(x, y, w, h);
    }
    private Vector textV = new Vector();
    private Font font;
    private int lineH;
    private int areaX; //text写字区域的X，Y在屏幕上的位置，及宽度和高度
    private int areaY;
    private int areaW;
    private int areaH;
    private int startOff = 0; //滚动条之后字的偏移坐标
    private int maxOff = 0;   //滚动条最大偏移值
    public void paint(Graphics g) {
        g.setClip(areaX, areaY, areaW, areaH);
        // The offset is clamped again here because onAreaChange can shrink maxOff after a drag.
        if (startOff > maxOff) {
            startOff = maxOff;
        }
        if (startOff < 0) {
            startOff = 0;
        }
        Font f = g.getFont();
        g.setFont(font);
        int y = areaY - startOff;
        // Text shorter than the area is centered vertically, e.g. areaH 100 with 5 lines of 14
        // starts at areaY+15, and scrolling has no effect.
        if (areaH > lineH * textV.size()) {
            y = areaY + (areaH - lineH * textV.size()) / 2;
        }
        for (int i = 0; i < textV.size(); i++) {
            // Lines that end above the area top are skipped but still advance y.
            if (y + font.getHeight() > areaY) {
                String str = (String) textV.elementAt(i);
                g.drawString(str, areaX + (areaW - font.stringWidth(str)) / 2,
                             y, 0);
            }
            y += lineH;
            if (y > areaY + areaH) {
                break;
            }
        }
        // Restores the caller's font so the font change does not leak out.
        g.setFont(f);
    }

    /**
     * 偏移dragH的距离
     * @param dragH int
     */
    public void drag(int dragH) {
        startOff += dragH;
        if (startOff > maxOff) {
            startOff = maxOff;
        }
        if (startOff < 0) {
            startOff = 0;
        }
    }
    public void onAreaChange(int X, int Y, int W, int H) {
        this.areaX = X;
        this.areaY = Y;
        this.areaW = W;
        this.areaH = H;
        // The text is wrapped again on every resize because the width decides where lines break.
        textV = getSubsection(this.text, this.font, this.areaW, " ");
        // e.g. 10 lines of pitch 14 in an area 100 high allow a scroll of 40.
        maxOff = textV.size() * lineH - areaH;
        if (maxOff < 0) {
            maxOff = 0;
        }
    }
    /**
     * Uses the same wrapping algorithm as Func.getSubsection, with spaces as the break characters.
     */
    public static Vector getSubsection(String strSource, Font font, int width, String strSplit) {
            Vector vector = new Vector();
            String temp = strSource;
            int LastLength = 1;
            int step = 0;
            try {
                // Cuts one line off the front of temp on each pass, until nothing is left.
                while (!temp.equals("")) {
                    //实现处理换行"\n"功能
                    int i = temp.indexOf("\n");
                    // A newline is honored only when the text before it fits; a newline at index 0
                    // yields an empty line.
                    if (i > 0) {
                        if (font.stringWidth(temp.substring(0, i)) > width) {
                            i = -1;
                        }
                    }
                    if (i == -1) {
                        if (LastLength > temp.length() && font.stringWidth(temp) <= width) {
                            i = temp.length();
                        } else {
                            // The search starts from the previous line's length and steps down if
                            // that is too wide, otherwise up, until it finds the longest prefix
                            // that fits.
                            i = Math.min(LastLength, temp.length() - 1);
                            step = font.stringWidth(temp.substring(0, i)) > width ?
                                   -1 : 1;
                            while (i < temp.length()) {
                                if (font.stringWidth(temp.substring(0, i)) <=
                                    width &&
                                    font.stringWidth(temp.substring(0, i + 1)) >
                                    width) {
                                    break;
                                }
                                i = i + step;
                                // 以上一行的长度为基值向左递减或递增搜索。
                            }
                        }
                        // 判断是否需要得到完整单词
                        if (!strSplit.equals("")) {
                            int j = i;
                            // Backs up to just after a break character; if none exists the line is
                            // cut mid-word at the fitted length. A line that takes the rest of the
                            // text is not adjusted.
                            while (i < temp.length()) {
                                if (strSplit.indexOf(temp.substring(i - 1, i)) !=
                                    -1) {
                                    break;
                                } else if (--i == 0) {
                                    i = j;
                                    break;
                                }
                            }
                        }
                    }
                    LastLength = i;
                    vector.addElement(temp.substring(0, i));
                    if (i == temp.length()) {
                        temp = "";
                    } else {
                        temp = temp.substring(i);
                        // Drops the newline that ended this line so it does not start the next
                        // one.
                        if (temp.substring(0, 1).equals("\n")) {
                            temp = temp.substring(1);
                        }
                    }
                }
            } catch (Exception e) {
                // On any exception the lines collected so far are returned.
                System.out.println("getSubsection:" + e);
            }
            return vector;
        }
    public void resetDrag(){
        this.startOff=0;
    }
}
