/*
 * Provides a paint canvas with two layers: a raster image (toDisplay) that pen strokes, erasing
 * and typed text are painted into directly, and a list of rectangle, oval and line objects that
 * are only overlaid at paint time. Mouse input is split by cursorType: the anonymous listeners act
 * in DRAW, ERASE and TEXT modes and ShapeHandler only in SHAPE mode. The tool, colour and text
 * come from the parent ProjectAnalysisJFrame. saveImage flattens the shapes into the raster,
 * writes it as PNG to the path last given to setImage(String), then empties the shape lists.
 */
package org.drarevo.gui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

import org.belnotor.Logger;
import org.belnotor.LoggerHandler;
import org.drarevo.gui.model.MyLine;
import org.drarevo.gui.model.MyOval;
import org.drarevo.gui.model.MyRectangle;
import org.drarevo.gui.model.MyShape;
import org.drarevo.util.AppConst;

import sun.awt.image.ToolkitImage;

public class DrawPanel extends JPanel {
	
	private static Logger logger = LoggerHandler.getLogger(DrawPanel.class.getName());
	static{
		logger.setDebug(false);
	}
	
	/**
	 * Tool modes held in cursorType; SHAPE hands mouse events to ShapeHandler and gives the
	 * default cursor.
	 */
	protected static final int DRAW = 1;
	protected static final int ERASE = 2;
	protected static final int TEXT = 3;
	protected static final int SHAPE = 4;
	
	// stroke sizes
	protected static float NORMALSTROKE = 1.2f;
	protected static float BOLDSTROKE = 2.6f;
	protected static float THICKSTROKE = 5f;
	/**
	 * The eraser width is fixed and ignores penThickness.
	 */
	protected static float ERASESTROKE = 11f;
	
	// drawing variables
	protected boolean isActive;
	protected int cursorType;
	/**
	 * Previous pointer position; each drag paints a segment from here to the new point and then
	 * moves it, so mousePressed must set it before a stroke.
	 */
	protected int last_x;
	protected int last_y;
	protected BufferedImage toDisplay;
	protected BufferedImage copyDrawing;
	/**
	 * Raster snapshot restored by undoImage and refreshed by clearImage, setImage and saveImage,
	 * so undo reverts everything drawn since the last of those calls.
	 */
	protected Raster lastSaved;
	protected ProjectAnalysisJFrame parentGui;
	protected float penThickness;
	protected String imageFile;
	protected Dimension drawSize;
	protected RenderingHints renderingHints;
	
	// geometrical shape variables
	private LinkedList<MyShape> myShapes;
	private LinkedList<MyShape> clearedShapes;
	private int geoShapeType;
	private MyShape geoShapeObject;
	private boolean currentShapeFilled;
	
	public DrawPanel(ProjectAnalysisJFrame parentGui){
		this.parentGui = parentGui;
		initialize();
	}
	
	private void initialize(){	
		last_x = 0;
		last_y = 0;
		penThickness = NORMALSTROKE;
		// The canvas size is read once here; clearImage and setBackgroundImage size and centre
		// against it, not against the panel's current size.
		drawSize = parentGui.getDrawSize();
		
		// main panel set-up
		setBackground(Color.WHITE);
		setPreferredSize(new Dimension(drawSize.width, drawSize.height));
		setMaximumSize(new Dimension(2000, 2000));
		setBorder(new LineBorder(Color.LIGHT_GRAY));
		cursorType = DRAW;
		isActive = false;
		
		// rendering hints
		Map hints = new HashMap();
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		hints.put(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_ENABLE);
		hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        renderingHints = new RenderingHints(hints);
		
	    // drawing store
		copyDrawing = null;
	    
		// add drawing listeners
		addMouseMotionListener(new MouseMotionAdapter() {
    		public void mouseDragged(MouseEvent e) {
    			// Right-button drags and text-transfer mode paint nothing here.
    			if(isActive && cursorType != SHAPE && !e.isMetaDown() && !parentGui.getTransfer()){
    				int x = e.getX();
    				int y = e.getY();
    				int patch_x = last_x;
    				int patch_y = last_y;
    				Graphics2D g = toDisplay.createGraphics();
        			g.setRenderingHints(renderingHints);
    				// Erasing paints opaque white rather than clearing pixels; saveImage later
    				// turns pure white pixels transparent.
    				if(parentGui.getErase()){
    					g.setColor(Color.white);
    					g.setStroke(new BasicStroke(ERASESTROKE));
    				}else{
    					g.setStroke(new BasicStroke(penThickness));
    					g.setColor(parentGui.getDrawColour());
    				}
					g.drawLine(patch_x,patch_y,x,y);
					last_x = x;
					last_y = y;
    				g.dispose();
    				repaint();
    			}
    		}
    	});
		
		addMouseListener(new MouseAdapter() {
			// Re-reads the parent's tool flags whenever the pointer enters; if none is set,
			// cursorType keeps its previous value.
			public void mouseEntered(MouseEvent e) {
				if(isActive){
					if(parentGui.getDraw()){
    					cursorType = DRAW;
    				}else if(parentGui.getErase()){
    					cursorType = ERASE;
    				}else if(parentGui.getTransfer()){
    					cursorType = TEXT;
    				}
	    			setCursor();
    			}
			}
    		public void mousePressed(MouseEvent e) {
    			if(isActive && cursorType != SHAPE && !parentGui.getTransfer()){
    				//popup menu
    				if(e.isMetaDown()){
    					repaint();
    				}else{	
    	    			last_x = e.getX(); last_y = e.getY();
    				}
    			}    			
    		}
    		public void mouseClicked(MouseEvent e) {
    			if(isActive && cursorType != SHAPE && parentGui.getTransfer()){
					int x = e.getX();
					int y = e.getY();
					String text = parentGui.getDrawText();
					if(text!=null){
						String[] words = text.split("\n");
						Graphics2D g = toDisplay.createGraphics();
						g.setRenderingHints(renderingHints);
	    				g.setColor(parentGui.getDrawColour());
	    				g.setStroke(new BasicStroke(penThickness));
	    				// The first baseline sits half the font size plus 5 below the click, and
	    				// each following line drops by the font size plus 5: with a 12-point font
	    				// the lines land at y+11, y+28, y+45.
	    				int patch_y = (g.getFont().getSize()/2)+5;
	    				for(int i=0; i<words.length; i++){
	    	    			g.drawString(words[i], x, y+patch_y);
	    	    			patch_y+=g.getFont().getSize()+5;
	    				}
	    				g.dispose();
	    				repaint();
					}
	    		}
    		}
		});
		
		// geometrical shape set up
		geoShapeType = 0;
		geoShapeObject = null;
		currentShapeFilled = false;
		myShapes = new LinkedList<MyShape>();
		clearedShapes = new LinkedList<MyShape>();
		// clearImage empties the shape lists, so they must exist before this call.
		clearImage();
		
		// drawing listener
		ShapeHandler sh = new ShapeHandler();
        addMouseListener(sh);
        addMouseMotionListener(sh);
	}
	
    private class ShapeHandler extends MouseAdapter{
        public void mousePressed(MouseEvent e){
        	if(isActive && cursorType == SHAPE){
        		// 1 = rectangle, 2 = oval, 3 = line
        		switch(geoShapeType){
        			case 1: 
        				geoShapeObject = new MyRectangle(e.getX(), e.getY(), e.getX(), e.getY(), parentGui.getDrawColour(), currentShapeFilled); break;
        			case 2: 		 
        				geoShapeObject = new MyOval(e.getX(), e.getY(), e.getX(), e.getY(), parentGui.getDrawColour(), currentShapeFilled); break;
        			case 3: 		 
        				geoShapeObject = new MyLine(e.getX(), e.getY(), e.getX(), e.getY(), parentGui.getDrawColour()); break;
        		}
        	}
        }

        public void mouseReleased(MouseEvent e){
        	if(isActive && cursorType == SHAPE){
        		geoShapeObject.setX2(e.getX());
        		geoShapeObject.setY2(e.getY());
            	// The newest shape goes to the head, so clearLastShape removes it first and
            	// drawGeoShapes paints it on top.
            	myShapes.addFirst(geoShapeObject);
            	geoShapeObject = null;
            	// clear the cleared shapes
            	clearedShapes.clear();
    			repaint();
    		}
        }

        public void mouseDragged(MouseEvent e){
        	if(isActive && cursorType == SHAPE){
        		geoShapeObject.setX2(e.getX());
        		geoShapeObject.setY2(e.getY());
    			repaint();
    		}
        }
        
        public void mouseMoved(MouseEvent e){
        }
    } 
		
	public void setPenThickness(float penThickness){
		this.penThickness = penThickness;
	}

	private void setCursor(){
		Image img = null;
		String pathToImages = "resources/cursor/";
        Cursor cursor = null;             
        Toolkit tk = Toolkit.getDefaultToolkit();
        switch(cursorType){
	        case DRAW:
	        	img = tk.getImage(pathToImages+"cDraw.png");
	        	cursor = tk.createCustomCursor(img, new Point(getX(),getY()+25), "img");
	        	break; 
	        case ERASE:
	        	img = tk.getImage(pathToImages+"cErase.png");
	        	cursor = tk.createCustomCursor(img, new Point(getX()+5,getY()+20), "img");
	        	break;
	        case TEXT:
	        	img = tk.getImage(pathToImages+"cText.png");
	        	cursor = tk.createCustomCursor(img, new Point(getX()+3, getY()+5), "img");
	        	break;
	        default: 
	        	cursor = Cursor.getDefaultCursor();
        }
        setCursor(cursor);
	}	
	
	protected void clearImage(){
		// A new TYPE_INT_ARGB image starts fully transparent; the white seen on screen is the
		// panel background.
		toDisplay = new BufferedImage(drawSize.width, drawSize.height, BufferedImage.TYPE_INT_ARGB);
		lastSaved = toDisplay.getData();
		clearGeoShapes();
		repaint();
	}
	
	protected void undoImage(){
		// Also drops all shapes, including ones redo could have brought back.
		toDisplay.setData(lastSaved);
		clearGeoShapes();
		repaint();
	}
	
    /**
     * Undo for shapes only; the raster is untouched.
     */
    public void clearLastShape(){
    	if(!myShapes.isEmpty()){
    		// add to the clear shapes set
    		MyShape clear = myShapes.removeFirst();
    		clearedShapes.addFirst(clear);
    		repaint();
    	}
    }

    public void redoLastShape(){
    	if(!clearedShapes.isEmpty()){
    		MyShape undo = clearedShapes.removeFirst();
    		myShapes.addFirst(undo);
    		repaint();
    	}
    }
    
    public void setGeoShape(int geoShape){
    	geoShapeType = geoShape;
    	// A value of 0 leaves cursorType unchanged; mouseEntered can reset it from the parent's
    	// tool flags.
    	if(geoShapeType != 0){
    		cursorType = SHAPE;	
    	}
    }
	
    public void clearGeoShapes(){
    	geoShapeObject =  null;
    	myShapes.clear();
    	clearedShapes.clear();
    }
    
	protected void setActive(boolean isActive){
		this.isActive = isActive;
	}
	
	protected boolean getActive(){
		return isActive;
	}
	
	protected BufferedImage readImage(String imageFileName){
		BufferedImage b = null;
		try{
			// Any read failure yields null, and ImageIO.read also returns null for unsupported
			// formats.
			b = ImageIO.read(new File(imageFileName));
		}catch(Exception e){}
		return b;
	}
	
	protected void saveImage(){
		try{
			if(toDisplay!=null){
				//convert white to transparent
				int width = toDisplay.getWidth();
				int height = toDisplay.getHeight();
				int[] rgbs = new int[width*height];
				toDisplay.getRGB(0, 0, width, height, rgbs, 0, width);
				for(int i=0; i<rgbs.length; i++){
					if(rgbs[i]==Color.WHITE.getRGB()){
						// 0xFFFFFF is white with alpha 0, so background and erased areas become
						// transparent in the PNG, as does anything drawn in pure white.
						rgbs[i]=0xFFFFFF;
					}
				}
				toDisplay.setRGB(0, 0, width, height, rgbs, 0, width);
				
				// Shapes are painted after the conversion, so white shapes stay opaque, and they
				// enter the raster before the snapshot and file write.
				drawGeoShapes(toDisplay.getGraphics());
				
				lastSaved = toDisplay.getData();
				ImageIO.write(toDisplay, "png", new File(imageFile));
				// reset geoshapes
				clearGeoShapes();
			}
		}catch(Exception e){
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),"Error: could not save the image to the file: "+e.getMessage(), "Save Image", JOptionPane.ERROR_MESSAGE);
			LoggerHandler.logMessage(logger, "Error", "saveImage", e.getMessage());
		}
	}
	
	public void setImage(BufferedImage b){	
		toDisplay = b;
		if(b==null){
			clearImage();
		}else{
			lastSaved = toDisplay.getData();
		}
		repaint();
	}
	
	protected void setImage(String file){
		try{
			imageFile = file;
			// An unreadable file gives a blank canvas, not the error dialog, because readImage
			// returns null; imageFile still changes, so the next save writes there.
			toDisplay = readImage(file);
			setImage(toDisplay);
		}catch (Exception e){
			JOptionPane.showMessageDialog(AppConst.getTopWindow(),"Error: could not read the image from the file: "+e.getMessage(), "Set Image", JOptionPane.ERROR_MESSAGE);
          	LoggerHandler.logMessage(logger, "Error", "setImage", e.getMessage());
		}
	}

	protected void setBackgroundImage(String backImgFile, int align){
		// set the "new" background image
		if(toDisplay!=null){
			BufferedImage b = readImage(backImgFile);
			if(b!=null){
				setBackgroundImage(b, align);
			}
		}
	}
	
	protected void pasteImageFromClipboard(int align) throws Exception{
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		Clipboard system = toolkit.getSystemClipboard();
		Transferable tansferable = system.getContents(null);
		if(tansferable != null && 
				tansferable.isDataFlavorSupported(DataFlavor.imageFlavor)){
			// Only image content on the clipboard is used; errors from getTransferData reach the
			// caller.
			setBackgroundImage((BufferedImage)tansferable.getTransferData(DataFlavor.imageFlavor), align);
		}
	}
	
	protected void setBackgroundImage(BufferedImage b, int align){
		//capture the drawing before changes
		if(toDisplay!=null){
			BufferedImage drawLayer = toDisplay;
			// The old raster is kept aside and the canvas reset, which also clears shapes and sets
			// the undo snapshot to blank.
			clearImage();
			
			// get modest max size
			int maxWidth;
			int maxHeight;
			// align 0 keeps a 100-pixel margin in each dimension; any other value allows the full
			// canvas size.
			if(align==0){
				maxWidth = drawSize.width-100;
				maxHeight = drawSize.height-100;
			}else{
				maxWidth = drawSize.width;
				maxHeight = drawSize.height;
			}
			
			//reduce size
			int background_width = b.getWidth();
			int background_height = b.getHeight();
			while(background_width>maxWidth || background_height>maxHeight){
				// Each pass shrinks both sides by 20%, truncated to int: 1000x600 against a
				// 700x500 limit becomes 800x480, then 640x384.
				background_width *= .8;
				background_height *= .8;
			}
			ToolkitImage tempImg = (ToolkitImage)b.getScaledInstance(background_width, background_height, 0);
			// centre
			int x_align = (drawSize.width-tempImg.getWidth())/2;
			int y_align = (drawSize.height-tempImg.getHeight())/2;
			if(x_align<0){
				x_align=0;
			}
			if(y_align<0){
				y_align=0;
			}
			
			Graphics g = toDisplay.getGraphics();
			g.drawImage(tempImg, x_align, y_align, null);
			
			//re-draw drawing
			g.drawImage(drawLayer, 0, 0, null);
			g.dispose();
			repaint();
		}
	}
	
    public BufferedImage copyImage() {
    	BufferedImage copy = null;
    	try{
    		if(toDisplay!=null){
    	       // The copy holds the raster only, without overlaid shapes; null when there is no
    	       // canvas or creation fails.
    	       copy = new BufferedImage(toDisplay.getWidth(), toDisplay.getHeight(), toDisplay.getType());
    	       Graphics2D g = copy.createGraphics();
    	       g.drawImage(toDisplay, 0, 0, null);
    	       g.dispose();
    		}
    	}catch(Exception e){}
    	return copy;
    }
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		if(toDisplay!=null){
			g.drawImage(toDisplay, 0, 0, this);
		}
		drawGeoShapes(g);
	}
	
	private void drawGeoShapes(Graphics g){
		// force a clone of the list
		ArrayList<MyShape> tempList = new ArrayList<MyShape>(myShapes);
		// Walks tail to head so the oldest shape is drawn first; iterating a copy keeps the loop
		// unaffected if myShapes changes while painting.
		for(int i=tempList.size()-1; i>=0; i--){
			tempList.get(i).draw(g);
		}
		
		if(geoShapeObject!=null){
			geoShapeObject.draw(g);
		}
	}
		
	public boolean canAdd(int sizeOfWord){
		// Sizes up to and including 100 pass: 100 is true, 101 false.
		return sizeOfWord<=100;
	}
	
}
