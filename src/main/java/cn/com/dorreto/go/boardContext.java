/*
 * Fits a 19x19 Go board into a component and paints its background, grid, star points, coordinate
 * labels, stones, move numbers and area-count dots. It also maps mouse pixels to grid
 * intersections. paint first calls init, which sizes the board square from the component and
 * rebuilds the stone bitmaps. Every drawing method then places its shapes from orgX/orgY through
 * transX/transY, plus borderWidth and fieldWidth. Stones and dots are read from mainControl on
 * each paint. The stone bitmaps are spheres shaded pixel by pixel and laid over flat antialiased
 * discs.
 */
package cn.com.dorreto.go;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class boardContext {
    mainControl theMainControl;

    Paint fillColor;

    JComponent outComponent;

    /**
     * Top-left inset of the component, which is where the board square begins.
     */
    int orgX;
    int orgY;
    int miniWidth;	//棋盘最小大小
    int width;		//棋盘实际大小，此大小小于可是区域，四周留空位于标识
    /**
     * Pixel distance between neighbouring grid lines. Stone bitmaps are also fieldWidth pixels
     * square.
     */
    int fieldWidth;
    /**
     * Margin from the board edge to the outermost grid line.
     */
    int borderWidth;
    int coordinateWidth;	//标识位置宽度

    BufferedImage blackQizi;
    BufferedImage whiteQizi;

    /**
     * pixel and shadow are read only in the edge-shading branch of createQizi3DImage, which runs
     * only when edge is nonzero.
     */
    final double pixel=0.8;
    final double shadow=0.7;

    /**
     * The column letters have no I, so index 8 is J.
     */
    private final String [] coordinateChar ={"A","B","C","D","E","F","G","H","J","K","L","M","N","O","P","Q","R","S","T"};
    private final String [] coordinateDig ={"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19"};

    private void init() {
	Insets o=outComponent.getInsets();
	orgX=o.left;
	orgY=o.top;
        int w;

	w=outComponent.getHeight() - o.bottom - o.top;
	int r=outComponent.getWidth() - o.left - o.right;
	int ow=width;
	//计算出画在组件上的最大的正方形棋盘
	width = (r > w) ? w : r;

	//大小未变就不重新计算棋盘了
	if (width == ow)
	  return;

	//计算一格线的宽度，最大的格线
	width = (width > miniWidth) ? width : miniWidth;
	// A board of b + 18 fields + b, where a field is 2b, spans 38 border units. So width/38 gives
	// the border and twice that gives the field. The remainder r is spread out: 18 pixels add one
	// to every field, and 2 more widen both borders. Example: a 500 square, less 15, is 485. That
	// gives 12 and 24 with r=29, which becomes border 13, field 25 and final width 476.
	width-=coordinateWidth;
	borderWidth=width/38;
	fieldWidth=borderWidth*2;
	r=width%38;

	if (r>=18) {
	  fieldWidth++;
	  if (r>=20)
	    borderWidth++;
	}

	// width becomes the exact board extent, which is no more than the space available, so labels
	// drawn past it fall in the reserved strip.
	width=fieldWidth*18+borderWidth*2;

	// The stone bitmaps depend on fieldWidth, so they are rebuilt after every resize. This path
	// always builds the 3D ones.
	createQiziImage(true);
    }



    public boardContext(mainControl theMainControl,JComponent outComponent,int miniWidth,int coordinateWidth) {
       this.theMainControl=theMainControl;
       this.outComponent=outComponent;

       this.miniWidth=miniWidth;
       this.coordinateWidth=coordinateWidth;

       // The texture is loaded once, when the context is built.
       setFillColor();
    }

    public void drawBoardBackground(Graphics2D g) {
	g.setPaint(fillColor);
  g.fill(new Rectangle(transX(0), transY(0), width, width));

    }

    public void drawBoardLine(Graphics2D g) {
        Point2D p1 = new Point2D.Float();
        Point2D p2 = new Point2D.Float();

	g.setPaint(Color.BLACK);

        Line2D l = new Line2D.Float();

        // 19 vertical lines, then 19 horizontal ones, each running from borderWidth to borderWidth
        // + 18 fields.
        for (int i = 0; i < 19; i++) {
            p1.setLocation(transX(borderWidth+fieldWidth*i), transY(borderWidth));
            p2.setLocation(transX(borderWidth+fieldWidth*i), transY(borderWidth+fieldWidth*18));
            l.setLine(p1, p2);
            g.draw(l);
        }
        for (int i = 0; i < 19; i++) {
            p1.setLocation(transX(borderWidth), transY(borderWidth+fieldWidth*i));
            p2.setLocation(transX(borderWidth+fieldWidth*18), transY(borderWidth+fieldWidth*i));
            l.setLine(p1, p2);
            g.draw(l);
        }
    }

    public void drawFocusPoint(Graphics2D g) {
	g.setPaint(Color.BLACK);

        Ellipse2D.Float el=new Ellipse2D.Float();
        Rectangle rect=new Rectangle();

        // Nine 4x4 dots on intersections 3, 9 and 15 of each axis. The -2 centres each dot on its
        // intersection.
        rect.setBounds( transX(borderWidth+fieldWidth*3-2), transY(borderWidth+fieldWidth*3-2),4,4);
        el.setFrame(rect);
        g.fill(el);

        rect.setBounds( transX(borderWidth+fieldWidth*9-2), transY(borderWidth+fieldWidth*3-2),4,4);
        el.setFrame(rect);
        g.fill(el);

	rect.setBounds( transX(borderWidth+fieldWidth*15-2), transY(borderWidth+fieldWidth*3-2),4,4);
	el.setFrame(rect);
        g.fill(el);

	rect.setBounds( transX(borderWidth+fieldWidth*3-2), transY(borderWidth+fieldWidth*9-2),4,4);
	el.setFrame(rect);
        g.fill(el);

	rect.setBounds( transX(borderWidth+fieldWidth*9-2), transY(borderWidth+fieldWidth*9-2),4,4);
	el.setFrame(rect);
        g.fill(el);

	rect.setBounds( transX(borderWidth+fieldWidth*15-2), transY(borderWidth+fieldWidth*9-2),4,4);
	el.setFrame(rect);
        g.fill(el);

	rect.setBounds( transX(borderWidth+fieldWidth*3-2), transY(borderWidth+fieldWidth*15-2),4,4);
	el.setFrame(rect);
        g.fill(el);

	rect.setBounds( transX(borderWidth+fieldWidth*9-2), transY(borderWidth+fieldWidth*15-2),4,4);
	el.setFrame(rect);
        g.fill(el);

	rect.setBounds( transX(borderWidth+fieldWidth*15-2), transY(borderWidth+fieldWidth*15-2),4,4);
	el.setFrame(rect);
        g.fill(el);

    }

    public void drawCoordinate(Graphics2D g) {
	g.setPaint(Color.BLACK);

	FontMetrics fm=g.getFontMetrics();

        int x, y;
	for (int i=0;i<19;i++) {
	  x=transX(borderWidth+fieldWidth*i);
	  // Letters are centred under each vertical line, one font height below the board edge.
	  g.drawString(coordinateChar[i],x-fm.stringWidth(coordinateChar[i])/2, transY(width+fm.getHeight()) );
	}

	for (int i=0;i<19;i++) {
	  y=transY(borderWidth+fieldWidth*i);
	  // Digits sit 4 pixels right of the board. They are shifted down a third of the font height
	  // so they line up with the row; 1 labels the top row.
	  g.drawString(coordinateDig[i],transX(width+4),y+fm.getHeight()/3);
	}
    }

    public int transX(int x) {
	return x+orgX;
    }

    public int transY(int y) {
	return y+orgY;
    }

    public void drawQizi(Graphics2D g) {
        Iterator i = theMainControl.getDisplayIterator();
        step s;

        int x;
        int y;
        while (i.hasNext()) {
            s = (step) i.next();

	    // Top-left corner of a fieldWidth square centred on intersection (s.x, s.y), where grid
	    // indices start at 0 as in getHitPosition.
	    x=borderWidth + s.x * fieldWidth - fieldWidth / 2;
	    y=borderWidth + s.y * fieldWidth - fieldWidth / 2;
            // Colour 1 draws the black bitmap and 2 the white one. Any other value draws no stone,
            // but the step can still be outlined, marked or numbered.
            switch (s.getColor()) {
                case 1:
		  g.drawRenderedImage(blackQizi, new AffineTransform(1f,0f,0f,1f,transX(x),transY(y)));
		  break;
                case 2:
	  	  g.drawImage(whiteQizi, transX(x),transY(y),outComponent);
		  break;
            }

	    // The selected step is found by reference, not by equal content.
	    if (theMainControl.getSelectedStep()==s) {
		g.draw(new Rectangle(transX(x),transY(y),fieldWidth,fieldWidth));
	    }

            // The step with no element after it in the iterator gets a red triangle marker.
            if (!i.hasNext()) {
		drawTriangle(transX(x + fieldWidth/2), transY(y + fieldWidth / 4), fieldWidth * 3 / 4, g);
            }

	    //数字显示
	    if (theMainControl.getDigitalState()?(!s.isFormal()):s.isFormal()) continue;

	    if (s.getIndex()<0) continue;

            // The number is painted in the colour opposite to the stone.
            switch (s.getColor()) {
                case 1:
		  g.setPaint(Color.white);
		  break;
                case 2:
		  g.setPaint(Color.black);
		  break;
             }

	    int n;
	    if (s.isFormal()) {
	      // Formal indices start at 0, so they are shown from 1 up.
	      n=s.getIndex()+1;
	    }else{
		n=s.getTrialStepNo();
	    }

             FontMetrics fm = g.getFontMetrics();
	     String d=Integer.toString(n);
             int dw = fm.stringWidth(d);
             int dh = fm.getHeight();

	     // Centred across the stone, with the baseline a third of the font height below its
	     // centre.
	     g.drawString(d,transX(x+fieldWidth/2-dw/2),transY(y+fieldWidth/2+ dh/3));

        }
    }


    private BufferedImage makeQizi(int qiziColor) {
	return makeQizi(fieldWidth,qiziColor);
    }


    private BufferedImage makeQizi(int qw,int qiziColor) {

	// The ARGB image is first filled with alpha-0 paint, so everything outside the disc stays
	// transparent.
	BufferedImage qizi= bufferedImageFactory.create(new Dimension(qw,qw),BufferedImage.TYPE_INT_ARGB);
	Color z = new Color(255, 0, 0, 0);

	Graphics2D g2 = qizi.createGraphics();
	g2.setPaint(z);

	Rectangle qiziRect = new Rectangle(qizi.getWidth(), qizi.getHeight());
	g2.fill(qiziRect);

	// 0 gives a black disc and 1 a light grey one. Any other value keeps the transparent paint, so
	// no disc shows.
	switch(qiziColor) {
	  case 0:
	       g2.setPaint(Color.BLACK);
	       break;
	  case 1:
	       g2.setPaint(new Color(210,210,210));
	       break;
         }

       Ellipse2D e = new Ellipse2D.Float();
       e.setFrame(qiziRect);

       g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
       g2.fill(e);
     return qizi;
  }


  /**
   * 在x,y位置上画三角形
   * @param x int
   * @param y int
   * @param hight int
   */
  public void drawTriangle(int x,int y,int hight,Graphics2D g) {
	// The apex is at (x,y) and the base runs hight/2 lower, from x-hight/2 to x+hight/2. For hight
	// 18 the points are (x,y), (x+9,y+9) and (x-9,y+9).
	int [] xp={x,x+hight/2,x-hight/2};
        int [] yp={y,y+hight/2,y+hight/2};

	GeneralPath gp=new GeneralPath(GeneralPath.WIND_EVEN_ODD,xp.length);

	gp.moveTo(xp[0],yp[0]);

	for (int i=1;i<xp.length;i++) {
	  gp.lineTo(xp[i],yp[i]);
	}
	gp.closePath();

	g.setPaint(Color.red);
	g.fill(gp);
  }

  public Point getHitPosition(int x,int y) {
     x-=orgX;
     y-=orgY;
     Rectangle r=new Rectangle(0,0,width,width);

     // A point outside the board square gives null rather than a clamped position.
     if (! r.contains(x,y)) return null;

     Point p=new Point();

     // Division picks the line left of or above the point, and a remainder past half a field moves
     // it to the next line, up to a cap of 18. For example, with border 12 and field 24, x=50
     // gives 38, then 1 with remainder 14, so the result is 2. In the top or left border the value
     // is negative: -5/24 truncates to 0 and -5%24 is -5, so it stays 0.
     x-=borderWidth;
     y-=borderWidth;

     p.x=x/fieldWidth;
     p.y=y/fieldWidth;

     if (x%fieldWidth>(fieldWidth/2)) {
       if (p.x<18) p.x++;
     }

     if (y%fieldWidth>(fieldWidth/2)) {
       if (p.y<18) p.y++;
     }

     return p;
  }

  private TexturePaint loadImage() {
      // Looked up next to this class in its package. A null result leads to the blue fallback in
      // setFillColor.
      URL boardImage = this.getClass().getResource("board.png");
      if (boardImage != null) {
          Image initImage = new ImageIcon(boardImage).getImage();
          BufferedImage texture = new BufferedImage(initImage.getWidth(outComponent), initImage.getHeight(outComponent), BufferedImage.TYPE_INT_RGB);
          Graphics2D g2 = (Graphics2D) texture.getGraphics();
          g2.drawImage(initImage, g2.getTransform(), outComponent);
          Rectangle r = new Rectangle(texture.getWidth(outComponent),
                                      texture.getHeight(outComponent));
          // A translucent dark layer over the whole image darkens the wood texture a little.
          Paint z = new Color(20, 20, 20, 50);
          g2.setPaint(z);
          g2.fill(r);
          // The texture tiles from the origin, one image-sized cell per tile.
          return new TexturePaint(texture, r);
      }else {
        System.out.println("file board.png not found");
        return null;
      }
  }

  public void setFillColor() {
	fillColor=loadImage();
	if (fillColor==null) {
	  fillColor=Color.blue;
	}
  }

  public void paint(Graphics2D g) {
      // Layers are painted back to front: background, grid, star points, labels, stones, then area
      // dots on top.
      init();

      drawBoardBackground(g);
      drawBoardLine(g);
      drawFocusPoint(g);
      drawCoordinate(g);
      drawQizi(g);
	drawMus(g);
  }

  public void createQiziImage(boolean is3D) {
      if (is3D) {
      	createQizi3DImage();
      }else {
      	blackQizi=makeQizi(0);
      	whiteQizi=makeQizi(1);
      }
  }
  public void createQizi3DImage() {
      // 球面公式R^2=x^2+y^2+z^2
      int wd=170;
      int wr=120;
      int wg=70;
      int edge=0;	//为0时不画边缘阴影

      int d=fieldWidth;
      // Row-major pixel buffers, where n equals y*d + x: qp2 holds the black stone and qp1 the
      // white one.
      int[] qp2=new int [d*d];
      int[] qp1=new int [d*d];

      // The centre sits between pixel centres, so the sphere is symmetric. For d=24, dd is 11.5
      // and pixels 0 and 23 are equally far from it.
      double dd = d / 2.0 - 0.5;	// 球心
      double r = dd - 0.2;	// 球的半径
      // Scaling z by sqrt(3) makes the surface rise more steeply than a true sphere.
      double h=Math.sqrt(3);
      int n=0;

      for (int y=0; y<d; y++) {
	 for (int x=0; x<d; x++) {
	    double py=y-dd;    //球面某点坐标
	    double px=x-dd;

	    // A negative pe is outside the disc, and such pixels stay fully transparent (0).
	    double pe=r-Math.sqrt(py*py+px*px);	//到球边的距离
	    if (pe>=0) {
	      double pz=r*r-py*py-px*px;
	      if (pz>0) {
		pz=Math.sqrt(pz)*h;
	      }else{
		pz=0;
	      }

	      //球素亮度
	      double ss=(2*pz-py+px)/Math.sqrt(6*(py*py+px*px+pz*pz));
	      double dr;
	      // A highlight is added only when ss is above 0.9, with dr rising from 0 to 1 as ss goes
	      // from 0.9 to 1.
	      if (ss>0.9) {
		dr=(ss-0.9)*10;
	      }else{
		dr=0;
	      }

	      if (!(pe>pixel)&&(edge!=0)) {
		double be=(pixel-pe)/pixel;	//边缘阴影
		int b=(int)(10+10*ss+dr*140);
		double sh;
		if (py-px<r/3) {
		  sh=1.0;
		}else{
		  sh=shadow;
		}
		qp2[n]=0xff000000|(int)((1-be)*b+be*sh*wr)<<16
		    |(int)((1-be)*b+be*sh*wg)<<8
		    |(int)((1-be)*b+be*sh*wd);
		int w=(int)(200+10*ss+dr*45);
		qp1[n]=0xff000000|(int)((1-be)*w+be*sh*wr)<<16
		    |(int)((1-be)*w+be*sh*wg)<<8
		    |(int)((1-be)*w+be*sh*wd);
	      }else {
		// Grey levels stay within 0..255. Black runs from 0 at ss=-1 up to 160 at the highlight,
		// and white from 210 up to 255.
		int b=(int)(10+10*ss+dr*140);
		qp2[n]=0xff000000|(b<<16)|(b<<8)|b;
		int w=(int)(220+10*ss+dr*25);
		qp1[n]=0xff000000|(w<<16)|(w<<8)|w;
	      }
	    }else{
	      qp1[n]=0;
	      qp2[n]=0;
	    }
	    n++;
	 }
      }
	 // The pixel arrays become the images.
	 blackQizi = bufferedImageFactory.create(new Dimension(d, d), qp2);
	 whiteQizi = bufferedImageFactory.create(new Dimension(d, d), qp1);

	 BufferedImage bgi;
	 // Each shaded sphere is drawn over a flat antialiased disc of the same size. The disc fills
	 // the thin rim just outside radius r, which the sphere leaves transparent.
	 bgi = makeQizi(d,0);
	 bgi.createGraphics().drawImage(blackQizi, 0, 0, outComponent);
	 blackQizi = bgi;
	 bgi = makeQizi(d,1);
	 bgi.createGraphics().drawImage(whiteQizi, 0, 0, outComponent);
	 whiteQizi = bgi;
  }

      /**
        * 画点目
        */
      public void drawMus(Graphics2D g) {
	// Nothing is drawn unless the black or white counting state is on.
	if (!(theMainControl.getBlackDianMuState()||theMainControl.getWhiteDianMuState())) {
	  return;
	}
        Iterator i = theMainControl.getMus().iterator();
        countDot.dot po;

        int dw=fieldWidth/2;
	// An odd size lets the square centre exactly on the intersection pixel. For a 24-pixel field,
	// dw becomes 13 and dw2 becomes 11, which leaves a one-pixel grey frame.
	if (dw%2==0) dw++;

        int dw2;
	if (dw>2) {
	  dw2=dw-2;
	}else{
	  dw2=dw;
	}

	Rectangle re=new Rectangle(dw,dw);
	Rectangle re2=new Rectangle(dw2,dw2);

        while (i.hasNext()) {
	  po = (countDot.dot)i.next();
	  g.setPaint(Color.gray);
	  re.setLocation(transX(borderWidth+fieldWidth*po.x-dw/2) ,transY(borderWidth+fieldWidth*po.y-dw/2));
	  g.fill(re);

	  // Colour 1 gets a black centre, and every other value a white one.
	  if (po.color==1) {
	    g.setPaint(Color.BLACK);
	  }else{
	  // w 格中用白色表示
	    g.setPaint(Color.WHITE);
	  }
	  re2.setLocation( transX(borderWidth+fieldWidth*po.x-dw2/2) ,transY(borderWidth+fieldWidth*po.y-dw2/2));
	  g.fill(re2);
	}
      }

  /**
   * Holds the board size fixed by the last init, and is 0 before the first paint.
   */
  public int getBoardWidth() { return width;}

}
