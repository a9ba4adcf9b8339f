/*
 * Draws nothing itself, but holds scanner colours and paints, measures a flash-toggle label, and
 * swallows taps near the scan frame. setZxingConfig must run before the first measure pass,
 * because onMeasure reads textPaint and textPaint is created there. frameRect must be set before
 * the first ACTION_DOWN reaches onTouchEvent. Colours resolved from resource ids are shared by the
 * paints built in setZxingConfig.
 */
package com.base.lib.component.qrcode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.log.base.LogRoot;
import app.ui.res.R;

import com.base.lib.component.qrcode.bean.ZxingConfig;

import java.util.ArrayList;

/**
 * 取景框
 */
public final class ViewfinderView extends View {


    /**
     * Only one of these labels is measured, chosen by scanMode.
     */
    private static final String text_flash = "打开手电筒";
    private static final String text_flash2 = "关闭手电筒";

    /**
     * -1 means no frame line was configured, and in that case frameLinePaint is never created.
     */
    public int frameLineColor = -1;
    public int maskColor;
    public int resultColor;
    public int reactColor;
    /*9：测量“打开手电筒”，8：测量“关闭手电筒”*/
    public int scanMode = 9;
    public int scanLineColor;

    public Paint paint;/*画笔对象*///用来绘制相关信息、文本、扫描线等
    public Paint resultPaint;/*画笔对象*///用来绘制相关信息、文本、扫描线等
    public Paint frameLinePaint;/*画笔对象*///用来绘制相关信息、文本、扫描线等
    public Paint scanLinePaint;/*画笔对象*///用来绘制相关信息、文本、扫描线等
    public Paint textPaint;/*画笔对象*///用来绘制相关信息、文本、扫描线等
    public LogRoot cameraManager;
    public ZxingConfig config;
    /**
     * Replaced on every measure pass; when scanMode is neither 9 nor 8 it stays an empty Rect
     * (0,0,0,0).
     */
    public Rect textBounds;

    /**
     * Delegates with defStyleAttr 0.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        textBounds = new Rect();
        /*对显示的文本进行测量*/
        if (scanMode == 9) {
            textPaint.getTextBounds(text_flash, 0, text_flash.length(), textBounds);
        } else if (scanMode == 8) {
            textPaint.getTextBounds(text_flash2, 0, text_flash2.length(), textBounds);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();

            // The hit area is the frame grown by 40 px on each side. With frameRect
            // (100,200,500,600), a down at (70,220) is consumed because 70 > 60.
            if (x > frameRect.left - 40 && x < frameRect.right + 40 &&
                    y > frameRect.top - 40 && y < frameRect.bottom + 40) {

                if (!clickable) {
                    throw new NullPointerException();
                }
                // The down is consumed here, so super.onTouchEvent never sees it; other actions
                // and taps outside the area fall through.
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setCameraManager(LogRoot cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Read on every ACTION_DOWN in onTouchEvent.
     */
    public Rect frameRect;

    public boolean clickable = true;

    public void setZxingConfig(ZxingConfig config) {
        this.config = config;

        /*从配置中获取配置信息*/
        reactColor = ContextCompat.getColor(getContext(), config.getReactColor());
        // The -1 check keeps the sentinel, so a config without a frame colour leaves
        // frameLineColor at -1.
        if (config.getFrameLineColor() != -1) {
            frameLineColor = ContextCompat.getColor(getContext(), config.getFrameLineColor());
        }
        scanLineColor = ContextCompat.getColor(getContext(), config.getScanLineColor());

        /*初始化画笔*/
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        resultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        resultPaint.setColor(reactColor);
        resultPaint.setStyle(Paint.Style.FILL);
        resultPaint.setStrokeWidth(dpToPx(1));

        // The colour is resolved again from the config id here, rather than taken from
        // frameLineColor.
        if (frameLineColor != -1) {
            frameLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            frameLinePaint.setColor(ContextCompat.getColor(getContext(), config.getFrameLineColor()));
            frameLinePaint.setStrokeWidth(dpToPx(1));
            frameLinePaint.setStyle(Paint.Style.STROKE);
        }

        scanLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanLinePaint.setStyle(Paint.Style.FILL);
        scanLinePaint.setDither(true);
        scanLinePaint.setColor(scanLineColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(dpToPx(1));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.WHITE);
        // dpToPx turns 14 dp into about 28 px at density 2.
        textPaint.setTextSize(dpToPx(14));

    }

    public ViewfinderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Mask and result colours come from fixed resources at construction, separate from the
        // ZxingConfig colours applied later.
        this.maskColor = ContextCompat.getColor(getContext(), R.color.viewfinder_mask);
        this.resultColor = ContextCompat.getColor(getContext(), R.color.result_view);
        ContextCompat.getColor(getContext(), R.color.possible_result_points);
        new ArrayList<Object>(10);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {

    }

    /**
     * applyDimension multiplies by display density, and the int cast truncates: 14 dp at density
     * 2.625 gives 36.75, which becomes 36 px.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

}
