package org.drarevo.gui.model;

import java.awt.Color;
import java.awt.Graphics;

/**
 *	Represents a shape drawn between two points with a colour.
 *
 */
public abstract class MyShape {

	private int x1;
	private int y1;
	private int x2;
	private int y2;
	private Color color;

	/**
	 * Create a default shape.
	 */
	public MyShape( ) {
		// The default is a zero-size shape at the origin in black.
		this(0, 0, 0, 0, Color.BLACK);
	}

	/**
	 *	Create a shape with the specified coordinates and color.
	 */
	public MyShape(int x1, int y1, int x2, int y2, Color col) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		color = col;
	}

	/**
	 * Only the second point can change after construction; the first point and the colour are
	 * fixed.
	 */
	public void setX2(int x2) {
		this.x2 = x2;
	}

	public void setY2(int y2) {
		this.y2 = y2;
	}

	public int getX1() {
		return x1;
	}

	public int getY1() {
		return y1;
	}

	public int getX2() {
		return x2;
	}

	public int getY2() {
		return y2;
	}

	public Color getColor() {
		return color;
	}

    /**
     * Draw this shape with the specified graphics context.
     */
	public abstract void draw(Graphics g);

} // class MyShape
