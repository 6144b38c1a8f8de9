/*
 * Static helpers: bounded random numbers, a frame-paced sleep, loading images from resources
 * stored with their bytes reversed, width-based text wrapping, outlined text and
 * point-in-rectangle tests.
 */
package iec.birdhunt;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Func {
  public Func() {
  }
  static int rdCount = 0;
  /**
   *
   * @param n1 int 随机数范围中较小的值
   * @param n2 int 随机数范围中较大的值
   * @return int 随机数
   */
  public static int getRandom(int n1, int n2) {
    // The counter moves by 3 per call and goes into the seed, so calls within the same millisecond
    // still get different seeds.
    rdCount += 2;
    Random rd = new Random(System.currentTimeMillis() + rdCount * 2);
    int n = 0;
    if (n1 <= n2) {
      // The remainder is made non-negative and shifted, e.g. n1=3, n2=5 gives 3..5 inclusive;
      // n1>n2 returns 0.
      n = (rd.nextInt() % (n2 + 1 - n1));
      if (n < 0) {
        n = -n;
      }
      n = n + n1;
    }
    rdCount++;
    return n;
  }
  /**
   *
   * @param t long 暂停多长静止多长时间，单位毫秒
   */
  public static void slp(long t) {
    try {
      long cur = System.currentTimeMillis();
      // Sleeps in FrameRate-sized slices, so the wait can run past t by up to one slice; an
      // interrupt ends it early.
      while (System.currentTimeMillis() - cur < t) {
        Thread.sleep(SetValues.FrameRate);
      }
    } catch (InterruptedException e) {}
  }
  /**
   *构建一个Image对象
   * @param path String 路径＋文件名，去掉末尾四个字符后作为资源读取，资源数据按字节倒序存放
   * @return Image  Image对象
   */
  public static Image crtImg(String path) {
    // The last four characters are dropped to form the resource name, e.g. a 12-character path
    // reads the resource named by its first 8.
    int length = path.length() - 4;
    char[] c = new char[length];
    path.getChars(0, length, c, 0);
    path = new String(c);

    Image img = null;
    try {
      InputStream dis = new DataInputStream(new Object().getClass().
                                            getResourceAsStream(path));
      // Reads available() bytes in one read call; an IOException leaves img null.
      byte[] b = new byte[dis.available()];
      dis.read(b);

      byte[] bTemp = new byte[b.length];
      for (int i = 0; i < b.length; i++) {
        bTemp[i] = b[b.length - 1 - i];
      }
      ByteArrayInputStream bais = new ByteArrayInputStream(bTemp);
      img = Image.createImage(bais);
      dis.close();
      return img;
    }
    catch (IOException e) {
      e.printStackTrace();
    }
    return img;
  }
  //获得字串分行分句后返回成Vector
  public static Vector getSubsection(String strSource, Font font, int width,
                                     String strSplit) {
    Vector vector = new Vector();
    String temp = strSource;
    int LastLength = 1;
    int step = 0;
    try {
      while (!temp.equals("")) {
        //实现处理换行"\n"功能
        int i = temp.indexOf("\n");
        if (i > 0) {
          if (font.stringWidth(temp.substring(0, i)) > width) {
            i = -1;
          }
        }
        if (i == -1) {
          if (LastLength > temp.length() && font.stringWidth(temp) <= width) {
            i = temp.length();
          } else {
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
          if (temp.substring(0, 1).equals("\n")) {
            temp = temp.substring(1);
          }
        }
      }
    }
    catch (Exception e) {
      System.out.println("getSubsection:" +  e);
    }
    return vector;
  }
  public static void drawOutLineString(String s, int x, int y, int style, Graphics g) {
    g.setColor(0x664624);
    // With l=1 the loop runs once and draws at (x, y+1), (x, y-1), (x+1, y) and (x-1, y) for
    // non-negative coordinates, then draws white on top at (x, y).
    int l = 1;
    for (int i = l; i > 0; i--) {
      g.drawString(s, x + (l / 2), y + 1 * l, style);
      g.drawString(s, (x * 2 - (l - 2 * l)) / 2, y - l, style);
      g.drawString(s, x + 1 * l, (y * 2 - (l - 2 * l)) / 2, style);
      g.drawString(s, x - 1 * l, (y * 2 - (l - 2 * l)) / 2, style);
    }
    g.setColor(0xffffff);
    g.drawString(s, x, y, style);
  }

  /**
   * Tests a point against a rectangle given by origin and size; the low edges are excluded and the
   * high edges included.
   */
  public static boolean isRect(int x, int y, int x1, int y1, int w1, int h1) {
      if (x > x1 && y > y1 && x <= x1 + w1 && y <= y1 + h1) {
          return true;
      } else {
          return false;
      }
  }

  /**
   * Same test as isRect, but with the rectangle given by two corners.
   */
  public static boolean isRect1(int x, int y, int x1, int y1, int x2, int y2) {
      if (x > x1 && y > y1 && x <= x2 && y <= y2) {
          return true;
      } else {
          return false;
      }
  }

}
