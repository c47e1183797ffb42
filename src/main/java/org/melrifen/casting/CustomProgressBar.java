/*
 * Draws a row of yellow bars along the bottom edge of the view, one for each of the first m_nCnt
 * entries in m_nValues. Each bar is as wide as its value times one thirtieth of the canvas width.
 * setParameter swaps in new values and requests a redraw, and draw then lays the bars out left to
 * right with a density-scaled gap between them.
 */
package org.melrifen.casting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

public class CustomProgressBar extends View {
	public Context m_context;
	public int m_nRecMode;
	public int m_nCnt;
	public long[] m_nValues;
	/**
	 * Number of units that span the full width, and also the size of the default values array.
	 */
	private static final int m_progress_length = 30;
	private static final int m_progress_height = 5 ;
	private static final int m_progress_spacing = 3 ;
	public CustomProgressBar(Context context)
	{
		super(context);
		m_context = context;
		m_nCnt = 0;
		m_nValues = new long[m_progress_length];
	}
	/**
	 * nValues must hold at least nCnt entries, because draw reads indexes 0 through nCnt-1.
	 */
	public void setParameter(long[] nValues, int nCnt, int nRecMode)
	{
		m_nValues = nValues;
		m_nCnt = nCnt;
		m_nRecMode = nRecMode;
		invalidate();
	}
    public void draw(Canvas canvas) 
    {
    	super.draw(canvas) ;
        int nW = canvas.getWidth();
        int nPosY = canvas.getHeight();
        int nStartPosX = 0;
        Paint pnt = new Paint() ;
        pnt.setStrokeJoin(Paint.Join.ROUND) ;
        pnt.setStrokeWidth(3.0f) ;
        pnt.setAntiAlias(true) ;
        pnt.setDither(true) ;      	
        
        
        // Zero alpha, so the full-width background strip is drawn invisibly.
        pnt.setColor(Color.argb(0, 0, 0, 0)) ;
        pnt.setStyle(Paint.Style.FILL_AND_STROKE) ;
        int h_dp = m_progress_height;
        int wSpacing_dp = m_progress_spacing;
		//픽셀로 Density에 따라서 변경.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// Converts dp to px using the horizontal dpi over 160; for example, xdpi 320 turns the 5
		// dp height into 10 px.
		int h_px= Math.round(h_dp * (displayMetrics.xdpi/DisplayMetrics.DENSITY_DEFAULT));
		int wSpacing_px= Math.round(wSpacing_dp *(displayMetrics.xdpi/DisplayMetrics.DENSITY_DEFAULT));
        
        Rect rt = new Rect(0, nPosY - h_px, nW, nPosY) ;
        
        canvas.drawRect(rt, pnt);
        
        for (int i = 0; i < m_nCnt; i++)
        {
        	pnt.setColor(Color.rgb(255, 216, 0));
        	pnt.setStyle(Paint.Style.FILL_AND_STROKE) ;
        	
        	// The width is divided before multiplying, so a 1080 px canvas gives 36 px per unit
        	// and a value of 2 gives a 72 px bar.
        	int nSegmentWidth = (int)((nW / m_progress_length)* m_nValues[i]);
         	Rect rt1 = new Rect(nStartPosX, nPosY - h_px, nStartPosX + nSegmentWidth, nPosY) ;
        	
         	nStartPosX = nStartPosX + nSegmentWidth+wSpacing_px;
        	
        	canvas.drawRect(rt1, pnt);
        }
    }
}
