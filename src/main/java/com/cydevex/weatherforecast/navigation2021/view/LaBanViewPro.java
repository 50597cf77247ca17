/*
 * Draws a compass dial that turns against a heading, with a tick ring, degree and direction
 * labels, a fixed top marker, and either a level bubble or a red bearing arrow. onMeasure makes
 * the view square and derives the radii and top margin that every draw helper reads, so drawing
 * depends on a prior measure pass. Callers feed the heading through setVal, tilt data through
 * setMetric and the arrow bearing through setstateVal. onDraw stores its canvas in a field that
 * each helper draws on. Touch drags tilt the whole drawing through a Camera matrix, and a
 * spring-like ValueAnimator eases the tilt back on release.
 */
package com.cydevex.weatherforecast.navigation2021.view;

import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.tonghop.ConvertSensorToCompass;

/**
 * 罗盘View
 */
public class LaBanViewPro extends View {
    private int mCenterX;
    private int mCenterY;
    /**
     * Set in onMeasure to 3/7 of the square side; the dial center sits at y = mOutSideRadius +
     * mTextHeight, and most drawing offsets are measured from that point.
     */
    private int mOutSideRadius;
    /**
     * Set in onMeasure to 4/5 of mOutSideRadius; the top of the tick ring sits this far above the
     * dial center.
     */
    private int mRadius;
    private Paint mDeepGrayPaint;
    private Paint mLineCenterTop;
    private Paint mArrowLine;
    private Paint mLightGrayPaint;
    private Paint mLineCenter;
    private Paint mCircleCenterPaint;
    private Paint mNorthPaint;
    private Paint mOthersPaint;
    private Rect mPositionRect;
    private Paint mSmallDegree;
    private Rect mSecondRect;
    private Rect mThirdRect;
    /**
     * Fixed top margin of 50 px set in onMeasure; unlike most sizes it is not multiplied by scale.
     */
    private int mTextHeight;
    private Paint mInnerPaint;

    /**
     * Holds the canvas of the onDraw call in progress; every draw helper uses it, so they only
     * work when called from inside onDraw.
     */
    private Canvas mCanvas;
    private Paint mCircleCenterPaint2;
    /**
     * Ratio of screen width to a 1080 px reference, so sizes below are written in reference
     * pixels.
     */
    private float scale = 1.0f;
    /**
     * Largest camera tilt in degrees, reached when getPercent returns ±1.
     */
    private float mMaxCameraRotate;
    private Matrix mCameraMatrix;
    private Camera mCamera;
    private float mCameraRotateX;
    private float mCameraRotateY;
    private float mCameraTranslateX;
    private float mCameraTranslateY;
    /**
     * Largest translation, 2% of mOutSideRadius, set in onMeasure.
     */
    private float mMaxCameraTranslate;
    /**
     * Side of the square view as measured; the dial's x center is width / 2 and getPercent divides
     * by it.
     */
    private int width;
    /**
     * Heading in degrees; the dial and its labels are drawn rotated by -val.
     */
    private float val;

    private Rect mCenterTextRect;

    private double currentInclinationX;
    private double currentInclinationY;
    private double startInclinationX;
    private double startInclinationY;
    private float xMetric;
    private float yMetric;
    /**
     * Low-pass weight used by setMetric: 0.3 keeps 70% of the previous reading on each update.
     */
    private float BETA;

    /**
     * Smoothed gravity vector; null until the first setMetric call.
     */
    private float[] mGravity;
    private int sizeCircle;
    private int wLineCenter;
    /**
     * Bearing in degrees at which the arrow points on the dial scale when isDirection is set.
     */
    private float stateVal;
    /**
     * When true onDraw draws the bearing arrow; when false drawCompassDegreeScale draws the level
     * bubble instead.
     */
    private boolean isDirection;
    /**
     * Latest restore animation; kept so a new touch can cancel it before taking over the tilt.
     */
    private ValueAnimator mValueAnimator;

    /**
     * Only stores the bearing and does not call invalidate, so it shows on the next redraw.
     */
    public void setstateVal(float val) {
        stateVal = val;
    }
    /**
     * Switches between arrow and bubble mode; no redraw is requested here.
     */
    public void setDirection(boolean direction) {
        isDirection = direction;
    }

    public boolean isDirection() {
        return isDirection;
    }
    /**
     * Smooths the reading with lowPass, turns it into bubble offsets through getInclinations,
     * stores them in xMetric and yMetric and redraws. Example: gravity (4.9, 0, 8.49) at scale 1
     * has unit x of 0.5, giving xMetric = 45, so the bubble is drawn 45 px left of center.
     */
    public void setMetric(float[] gravity) {
        mGravity = lowPass(gravity, mGravity ,BETA);
        getInclinations();
        double[] startInclination = {startInclinationX, startInclinationY};
        double[] inclination = {-currentInclinationX, -currentInclinationY};
        // Both metrics take this call's offsets. The stored start values are overwritten only after
        // both metrics are read.
        xMetric = (float) inclination[0];
        yMetric = (float) inclination[1];
        startInclinationX = inclination[0];
        startInclinationY = inclination[1];
        invalidate();
    }
    /**
     * Stores the heading and redraws; onDraw turns the dial by -val, so a heading of 90 puts the
     * 90 mark under the fixed top marker.
     */
    public void setVal(float val) {
        this.val = val;
        invalidate();
    }

    public LaBanViewPro(Context context) {
        this(context, null);
    }

    public LaBanViewPro(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 自定义属性值的
     */
    public LaBanViewPro(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Screen width, not view width, sets the scale: a 720 px wide screen gives scale 0.667, so
        // a 65 px font becomes about 43 px.
        int width = ConvertSensorToCompass.getScreenResolution(context).x;
        scale = width / 1080.0f;
        mMaxCameraRotate = 10 * scale;
        val = 0.0f;
        xMetric = 0.0f;
        yMetric = 0.0f;
        BETA = 0.3f;
        // Bubble radius is 20 reference px; wLineCenter sets the bubble's travel in
        // getInclinations.
        sizeCircle = (int) (20 * scale);
        wLineCenter = (int) (200 * scale);
        stateVal = 0.0f;
        isDirection = false;


        mDeepGrayPaint = new Paint();
        mDeepGrayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mDeepGrayPaint.setAntiAlias(true);
        mDeepGrayPaint.setStrokeCap(Paint.Cap.ROUND);
        mDeepGrayPaint.setColor(context.getResources().getColor(R.color.colorWhite));

        mLineCenterTop = new Paint();
        mLineCenterTop.setStyle(Paint.Style.FILL_AND_STROKE);
        mLineCenterTop.setAntiAlias(true);
        mLineCenterTop.setStrokeWidth(8 * scale);
        mLineCenterTop.setStrokeCap(Paint.Cap.ROUND);
        mLineCenterTop.setColor(context.getResources().getColor(R.color.colorWhite));

        mArrowLine = new Paint();
        mArrowLine.setStyle(Paint.Style.FILL_AND_STROKE);
        mArrowLine.setAntiAlias(true);
        mArrowLine.setStrokeWidth(8 * scale);
        mArrowLine.setStrokeCap(Paint.Cap.ROUND);
        mArrowLine.setColor(context.getResources().getColor(R.color.colorRed));

        mLightGrayPaint = new Paint();
        mLightGrayPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mLightGrayPaint.setAntiAlias(true);
        mLightGrayPaint.setStrokeCap(Paint.Cap.ROUND);
        mLightGrayPaint.setColor(context.getResources().getColor(R.color.colorGray));

        mLineCenter = new Paint();
        mLineCenter.setStyle(Paint.Style.FILL);
        mLineCenter.setAntiAlias(true);
        mLineCenter.setColor(context.getResources().getColor(R.color.colorWhite));


        mCircleCenterPaint = new Paint();
        mCircleCenterPaint.setStyle(Paint.Style.FILL);
        mCircleCenterPaint.setAntiAlias(true);
        mCircleCenterPaint.setColor(context.getResources().getColor(R.color.colorWhite78));

        mCircleCenterPaint2 = new Paint();
        mCircleCenterPaint2.setStyle(Paint.Style.FILL);
        mCircleCenterPaint2.setAntiAlias(true);
        mCircleCenterPaint2.setColor(Color.WHITE);

        mNorthPaint = new Paint();
        mNorthPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mNorthPaint.setAntiAlias(true);
        mNorthPaint.setStrokeCap(Paint.Cap.ROUND);
        mNorthPaint.setStrokeWidth(2 * scale);
        mNorthPaint.setTextSize(65 * scale);
        mNorthPaint.setColor(context.getResources().getColor(R.color.colorRed));

        mOthersPaint = new Paint();
        mOthersPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mOthersPaint.setStrokeCap(Paint.Cap.ROUND);
        mOthersPaint.setStrokeWidth(2 * scale);
        mOthersPaint.setAntiAlias(true);
        mOthersPaint.setTextSize(65 * scale);
        mOthersPaint.setColor(context.getResources().getColor(R.color.colorWhite));

        mPositionRect = new Rect();
        mCenterTextRect = new Rect();

        Paint mCenterText = new Paint();
        mCenterText.setStyle(Paint.Style.FILL_AND_STROKE);
        mCenterText.setAntiAlias(true);
        mCenterText.setTextSize(80 * scale);
        mCenterText.setColor(context.getResources().getColor(R.color.colorWhite));

        mSmallDegree = new Paint();
        mSmallDegree.setStyle(Paint.Style.FILL_AND_STROKE);
        mSmallDegree.setAntiAlias(true);
        mSmallDegree.setTextSize(50 * scale);
        mSmallDegree.setColor(context.getResources().getColor(R.color.colorWhite));

        mSecondRect = new Rect();
        mThirdRect = new Rect();



        mInnerPaint = new Paint();
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setAntiAlias(true);

        // Matrix and Camera are created once and reused on each frame to avoid allocating during
        // draw.
        mCameraMatrix = new Matrix();
        mCamera = new Camera();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Helpers draw on this field, so it must be set before any of them runs.
        mCanvas = canvas;
        // An exception in any step skips the rest of this frame's drawing and is not rethrown.
        try {
            //摄像机旋转3D效果
            set3DMetrix();
            drawCircle();

            drawCompassDegreeScale();
            //最上的线
            drawLineTop();
            if(isDirection){
                drawArrow();
            }
        } catch (Exception e) {

        }

    }

    //最上的线
    private void drawLineTop() {
        // Vertical line from the inner end of the major ticks up into the top margin. At width
        // 1080 and scale 1 it runs from y = 462 + 50 - 369 + 40 = 183 up to y = 30.
        mCanvas.drawLine(width / 2,mOutSideRadius + mTextHeight - mRadius + 40 * scale,
                width / 2, mTextHeight - 20 * scale,mLineCenterTop);
    }
    //vẽ mũi tên
    private void drawArrow() {
        // Dial is turned by -val, so adding stateVal aims the arrow at the stateVal mark on the
        // scale.
        mCanvas.rotate(-val + stateVal, width / 2, mOutSideRadius + mTextHeight);
        //Đọc Chọc thẳng
        mCanvas.drawLine(width / 2,mOutSideRadius + mTextHeight - mRadius,
                width / 2, mOutSideRadius + mTextHeight + mRadius,mArrowLine);
        // Arrowhead centered 20 * scale above the line's top end, with a fixed 35 px size.
        drawTriangle(mCanvas,mArrowLine,width /2,(int) (mOutSideRadius + mTextHeight - mRadius - 20 * scale),35);
        // Rotates back by the same angle about the same pivot instead of save/restore, so the two
        // angles must stay negatives of each other.
        mCanvas.rotate(val - stateVal, width / 2, mOutSideRadius + mTextHeight);
    }

    private void set3DMetrix() {
        // Reset is needed because the matrix is reused; otherwise getMatrix output and the
        // translations would build on the last frame.
        mCameraMatrix.reset();
        /**
         * 使用摄像机生成变换矩阵的主要步骤
         * 1.Camera对象实例化摄像机
         * 2.调用摄像机方法来改变摄像机所在的位置（旋转）
         * 3.获取Martix对象矩阵方法
         * 4.将变换的矩阵应用于Martix对象中
         * 5.使用Canvas对象将矩阵作用于Canvas（将Matrix变换作用在画布上）
         *
         */
        mCamera.save();//保存
        //2.调用摄像机方法来改变摄像机所在的位置（旋转）
        mCamera.rotateX(mCameraRotateX);// 绕着X轴旋转
        mCamera.rotateY(mCameraRotateY); // 绕着Y轴旋转
        mCamera.getMatrix(mCameraMatrix);
        // Restoring puts the camera back to its state at save(), so the rotations do not add up
        // across frames.
        mCamera.restore();


        // 以View中心为旋转中心
        mCameraMatrix.preTranslate(-getWidth() / 2, -getHeight() / 2);
        mCameraMatrix.postTranslate(getWidth() / 2, getHeight() / 2);

        // 5.使用Canvas对象将矩阵作用于Canvas（将Matrix变换作用在画布上）
        mCanvas.concat(mCameraMatrix);
    }

    /**
     * vẽ vòng tròn
     */
    private void drawCircle() {
        // Built on each frame from the current radius: dark gray at the dial center fading to
        // black at the rim.
        RadialGradient mRadialGradient = new RadialGradient(width / 2,mOutSideRadius + mTextHeight,
                mRadius - 40, Color.parseColor("#323232"),
                Color.parseColor("#000000"), Shader.TileMode.CLAMP);
        mInnerPaint.setShader(mRadialGradient);
        // Disc radius is mRadius minus 40 unscaled px, so it sits inside the tick ring.
        mCanvas.drawCircle(width / 2, mOutSideRadius + mTextHeight,
                 mRadius - 40, mInnerPaint);
    }

    private void drawCircleCenter(){
        // Bubble moves against the offsets: xMetric = 45 puts it 45 px left of the dial center;
        // the white dot marks its middle.
        mCanvas.drawCircle(width / 2 - xMetric,mOutSideRadius + mTextHeight - yMetric, sizeCircle,
                mCircleCenterPaint);
        mCanvas.drawCircle(width / 2 - xMetric,mOutSideRadius + mTextHeight - yMetric, 5 * scale,
                mCircleCenterPaint2);
    }

    //vẽ 2 vạch giữa
    public void drawCenterCompass() {
        // Stroke width 5 is in raw pixels, unlike most sizes. At width 1080 each arm spans 462 / 4
        // = 115 px on either side of the center.
        mLineCenter.setStrokeWidth(5);
        mCanvas.drawLine(width / 2 - mOutSideRadius / 4, mOutSideRadius + mTextHeight,
                width / 2 + mOutSideRadius / 4, mOutSideRadius + mTextHeight, mLineCenter);
        mCanvas.drawLine(width / 2, mOutSideRadius *5/4 + mTextHeight,
                width / 2, mOutSideRadius *3 / 4 + mTextHeight, mLineCenter);

    }


    private void drawCompassDegreeScale() {
        // Saved here so restore at the end removes the -val turn and the 240 step rotations but
        // keeps the camera tilt.
        mCanvas.save();
        /**获取矩形的宽度*/
        //下面是一些需要用到的数据，也能从中体会利用画布，矩形来得到View的一些数据
        mNorthPaint.getTextBounds("N", 0, 1, mPositionRect);
        // Despite the names, these hold the full glyph width and height from getTextBounds.
        int nHalfWidth = mPositionRect.width();
        int nHalfHeight = mPositionRect.height();
        mNorthPaint.getTextBounds("W", 0, 1, mPositionRect);
        int eHalfWidth = mPositionRect.width();
        int eHalfHeight = mPositionRect.height();

        // End index 1 measures only the first character, the "3".
        mSmallDegree.getTextBounds("30", 0, 1, mSecondRect);
        int mSecondHalfWidth = mSecondRect.width();
        int mSecondHalfHeight = mSecondRect.height();

        mSmallDegree.getTextBounds("30", 0, 1, mThirdRect);
        int mThirdHalfWidth = mThirdRect.width();
        int mThirdHalfHeight = mThirdRect.height();
        // Drawn before the canvas turns by -val, so the crosshair and bubble stay fixed while the
        // dial rotates.
        drawCenterCompass();
        if (!isDirection) {
            drawCircleCenter();
        }

        //将罗盘度数画布旋转-val
        mCanvas.rotate(-val, width / 2, mOutSideRadius + mTextHeight);

        //循环画刻度线，每次画布旋转1.5度
        for (int i = 0; i < 240; i++) {
            //角度画的明显一些
            if (i == 0) {
                // Step 0 is north: a red tick 10 * scale wide spanning 40 * scale on both sides of
                // the ring.
                mDeepGrayPaint.setStrokeWidth(10 * scale);
                mDeepGrayPaint.setColor(getResources().getColor(R.color.colorRed));
                mCanvas.drawLine(getWidth() / 2, mOutSideRadius + mTextHeight- mRadius - 40 * scale, getWidth() / 2, mOutSideRadius + mTextHeight - mRadius+ 40 * scale, mDeepGrayPaint);
            } else if ((i == 60 || i == 120 || i == 180 ||i == 20 || i == 40 || i == 80|| i == 100|| i == 140|| i == 160|| i == 200||i == 220)) {
                mDeepGrayPaint.setColor(getResources().getColor(R.color.colorWhite));
                mDeepGrayPaint.setStrokeWidth(8 * scale);
                mCanvas.drawLine(getWidth() / 2, mOutSideRadius + mTextHeight- mRadius - 40 * scale, getWidth() / 2, mOutSideRadius + mTextHeight - mRadius +40 * scale, mDeepGrayPaint);
            }else if (i % 2 == 0){
                mLightGrayPaint.setStrokeWidth(8 * scale);
                mCanvas.drawLine(getWidth() / 2, mOutSideRadius + mTextHeight - mRadius, getWidth() / 2, mOutSideRadius + mTextHeight - mRadius + 40 * scale, mLightGrayPaint);
            }

            // At step i the canvas is turned by -val + 1.5 * i. Each degree label is rotated by
            // the opposite amount about a point near the text, so the number stays upright on
            // screen while its place follows the dial.
            if (i == 0) {
                mSmallDegree.setColor(getResources().getColor(R.color.colorRed));
                // Red is set only for the "0" and reset to white right after, so later degree
                // labels draw white.
                mCanvas.rotate(val, width / 2 - nHalfWidth / 2 + 20 *scale, mOutSideRadius + mTextHeight - mRadius- 120 * scale + mThirdHalfHeight);
                mCanvas.drawText("0", width / 2 - mThirdHalfWidth / 2 - 10 * scale, mOutSideRadius + mTextHeight- mRadius  - 100 * scale + mThirdHalfHeight, mSmallDegree);
                mCanvas.rotate(-val, width / 2 - nHalfWidth / 2 + 20 * scale, mOutSideRadius + mTextHeight- mRadius - 120 * scale + mThirdHalfHeight);
                mSmallDegree.setColor(getResources().getColor(R.color.colorWhite));
                // Cardinal letters are not counter-rotated, so they turn with the dial.
                mCanvas.drawText("N", width / 2 - nHalfWidth / 2 - 10 * scale, mOutSideRadius + mTextHeight - mRadius + 60 * scale + nHalfHeight, mNorthPaint);

            } else if (i == 30) {
                mCanvas.drawText("NE", width / 2 - nHalfWidth / 2 - 10 * scale, mOutSideRadius + mTextHeight - mRadius + 80 * scale + nHalfHeight, mOthersPaint);
            } else if (i == 60) {
                // Step 60 is 90 degrees, so rotating by val - 90 cancels the -val + 90 already on
                // the canvas.
                mCanvas.rotate(val - 90, width / 2 - mThirdHalfWidth / 2 + 10 * scale , mOutSideRadius + mTextHeight - mRadius- 120 * scale + mThirdHalfHeight);
                mCanvas.drawText("90", width / 2 - mThirdHalfWidth / 2 - 20 * scale, mOutSideRadius + mTextHeight- mRadius  - 100 * scale + mThirdHalfHeight, mSmallDegree);
                mCanvas.rotate(-val + 90, width / 2 - mThirdHalfWidth / 2 + 10 * scale, mOutSideRadius + mTextHeight- mRadius - 120 * scale + mThirdHalfHeight);
                mCanvas.drawText("E", width / 2 - nHalfWidth / 2, mOutSideRadius + mTextHeight- mRadius + 60 * scale + nHalfHeight, mOthersPaint);
            } else if (i == 95) {
                mCanvas.drawText("SE", width / 2 - nHalfWidth / 2 - 40 * scale, mOutSideRadius + mTextHeight- mRadius + 80 * scale + nHalfHeight, mOthersPaint);

            } else if (i == 120) {
                mCanvas.rotate(val - 180, width / 2 - mThirdHalfWidth / 2 , mOutSideRadius + mTextHeight- mRadius- 130 * scale + mThirdHalfHeight);
                mCanvas.drawText("180", width / 2 - mThirdHalfWidth / 2 - 60 * scale, mOutSideRadius + mTextHeight - mRadius - 110 * scale + mThirdHalfHeight, mSmallDegree);
                mCanvas.rotate(-val + 180, width / 2 - mThirdHalfWidth / 2 , mOutSideRadius + mTextHeight - mRadius- 130 * scale + mThirdHalfHeight);
                mCanvas.drawText("S", width / 2 - nHalfWidth / 2 - 10 * scale, mOutSideRadius + mTextHeight - mRadius + 60 * scale + nHalfHeight, mOthersPaint);

            } else if (i == 155) {
                mCanvas.drawText("SW", width / 2 - nHalfWidth / 2 - 60 * scale, mOutSideRadius + mTextHeight- mRadius + 80 * scale + nHalfHeight, mOthersPaint);
            } else if (i == 180) {
                mCanvas.rotate(val - 270, width / 2 - mThirdHalfWidth / 2 , mOutSideRadius + mTextHeight - mRadius - 130 * scale + mThirdHalfHeight);
                mCanvas.drawText("270", width / 2 - mThirdHalfWidth / 2 - 60 * scale, mOutSideRadius + mTextHeight - mRadius- 110 * scale + mThirdHalfHeight, mSmallDegree);
                mCanvas.rotate(-val + 270, width / 2 - mThirdHalfWidth / 2 , mOutSideRadius + mTextHeight - mRadius - 130 * scale + mThirdHalfHeight);
                mCanvas.drawText("W", width / 2 - eHalfWidth / 2, mOutSideRadius + mTextHeight - mRadius+ 60 * scale + eHalfHeight, mOthersPaint);

            } else if (i == 210) {
                mCanvas.drawText("NW", width / 2 - nHalfWidth / 2 - 30 * scale, mOutSideRadius + mTextHeight- mRadius + 80 * scale + nHalfHeight, mOthersPaint);
            } else if (i == 20) {
                // Step 20 is 30 degrees; this pivot offset of 10 is in raw pixels, not scaled.
                mCanvas.rotate(val - 30, width / 2 - mSecondHalfWidth / 2 + 10, mOutSideRadius + mTextHeight- mRadius- 120 * scale + mSecondHalfHeight);
                mCanvas.drawText("30", width / 2 - mSecondHalfWidth / 2 - 20 * scale, mOutSideRadius + mTextHeight - mRadius - 100 * scale + mSecondHalfHeight, mSmallDegree);
                mCanvas.rotate(-val + 30, width / 2 - mSecondHalfWidth / 2 + 10, mOutSideRadius + mTextHeight- mRadius - 120 * scale + mSecondHalfHeight);
            } else if (i == 40) {
                mCanvas.rotate(val - 60,width / 2 - mSecondHalfWidth / 2 + 10, mOutSideRadius + mTextHeight- mRadius  - 130 * scale + mSecondHalfHeight);

                mCanvas.drawText("60",  width / 2 - mSecondHalfWidth / 2 - 20 * scale, mOutSideRadius + mTextHeight - mRadius - 110 * scale + mSecondHalfHeight,mSmallDegree);
                mCanvas.rotate(-val+ 60, width / 2 - mSecondHalfWidth / 2 + 10, mOutSideRadius + mTextHeight - mRadius - 130 * scale + mSecondHalfHeight);

            } else if (i == 80) {
                mCanvas.rotate(val - 120,width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight- mRadius  - 130 * scale + mThirdHalfHeight);

                mCanvas.drawText("120",  width / 2 - mThirdHalfWidth / 2 - 60 * scale, mOutSideRadius + mTextHeight - mRadius - 110 * scale + mThirdHalfHeight,mSmallDegree);
                mCanvas.rotate(-val+ 120, width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight - mRadius - 130 * scale + mThirdHalfHeight);
            } else if (i == 100) {
                mCanvas.rotate(val - 150,width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight- mRadius  - 130 * scale + mThirdHalfHeight);

                mCanvas.drawText("150",  width / 2 - mThirdHalfWidth / 2 - 60 * scale, mOutSideRadius + mTextHeight - mRadius - 110 * scale + mThirdHalfHeight,mSmallDegree);
                mCanvas.rotate(-val+ 150, width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight - mRadius - 130 * scale + mThirdHalfHeight);
            } else if (i == 140) {
                mCanvas.rotate(val - 210,width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight- mRadius  - 130 * scale + mThirdHalfHeight);

                mCanvas.drawText("210",  width / 2 - mThirdHalfWidth / 2 - 60 * scale, mOutSideRadius + mTextHeight - mRadius - 110 * scale + mThirdHalfHeight,mSmallDegree);
                mCanvas.rotate(-val+ 210, width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight - mRadius - 130 * scale + mThirdHalfHeight);
            } else if (i == 160) {
                mCanvas.rotate(val - 240,width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight- mRadius  - 130 * scale + mThirdHalfHeight);

                mCanvas.drawText("240",  width / 2 - mThirdHalfWidth / 2 - 60 * scale, mOutSideRadius + mTextHeight - mRadius - 110 * scale + mThirdHalfHeight,mSmallDegree);
                mCanvas.rotate(-val+ 240, width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight - mRadius - 130 * scale + mThirdHalfHeight);
            } else if (i == 200) {
                mCanvas.rotate(val - 300,width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight- mRadius  - 130 * scale + mThirdHalfHeight);

                mCanvas.drawText("300", width / 2 - mThirdHalfWidth / 2 - 60 * scale, mOutSideRadius + mTextHeight - mRadius - 110 * scale + mThirdHalfHeight,mSmallDegree);
                mCanvas.rotate(-val+ 300, width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight - mRadius - 130 * scale + mThirdHalfHeight);
            } else if (i == 220) {
                mCanvas.rotate(val - 330, width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight- mRadius  - 130 * scale + mThirdHalfHeight);

                mCanvas.drawText("330",  width / 2 - mThirdHalfWidth / 2 - 60 * scale, mOutSideRadius + mTextHeight - mRadius - 110 * scale + mThirdHalfHeight,mSmallDegree);
                mCanvas.rotate(-val+ 330, width / 2 - mSecondHalfWidth / 2, mOutSideRadius + mTextHeight - mRadius - 130 * scale + mThirdHalfHeight);
            }
            // mCenterX equals width / 2, so this uses the same pivot as the -val turn.
            mCanvas.rotate(1.5f, mCenterX, mOutSideRadius + mTextHeight);
        }
        mCanvas.restore();
    }
    public void drawTriangle(Canvas mCanvas, Paint paint, int x, int y, int width)
    {
        // Upward-pointing triangle: for width 35, half_width is 17, so the tip is 17 px above y
        // and the base, 34 px wide, is 17 px below.
        int half_width = width/2;

        Path path = new Path();
        path.moveTo(x, y - half_width);       // 此点为多边形的起点
        path.lineTo(x - half_width, y + half_width);
        path.lineTo(x + half_width, y + half_width);
        path.lineTo(x, y - half_width);
        path.close(); // 使这些点构成封闭的多边形
        mCanvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
       // Uses the smaller side so the dial fits the space it is given.
       int  width = Math.min(widthSize, heightSize);
        // 某一边不受限制时使用另一边的尺寸
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = heightSize;
        }
        else if (heightMode == MeasureSpec.UNSPECIFIED) {
            width = widthSize;
        }

        mTextHeight = 50;
        this.width = width;
        mCenterX = width / 2;
        mCenterY = mCenterX + mTextHeight;
        // Example at side 1080: mOutSideRadius = 3240 / 7 = 462, mRadius = 1848 / 5 = 369, and the
        // dial center is at (540, 512).
        mOutSideRadius = width * 3 / 7;
        mRadius = mOutSideRadius * 4 / 5;
        //camera偏差值：方便调整最大偏移值
        mMaxCameraTranslate = mOutSideRadius * 0.02f;

        //将计算后的宽高设置进去
        setMeasuredDimension(this.width, width );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running spring-back so its updates do not overwrite the tilt set by this
                // touch.
                if (mValueAnimator != null && mValueAnimator.isRunning()){
                    mValueAnimator.cancel();
                }
                getCameraRotate(event);
                getCameraTranslate(event);
                break;
            case MotionEvent.ACTION_MOVE:
                getCameraRotate(event);
                getCameraTranslate(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a lift so the tilt always returns to rest.
                startRestore();
                break;
            default:
                break;
        }
        // Returns true for every event so the view keeps receiving the gesture after ACTION_DOWN.
        return true;
    }

    //Hồi phục
    private void startRestore() {
        // A plain ValueAnimator calls no setters; these names are only keys, and they must match
        // the getAnimatedValue calls below.
        PropertyValuesHolder rx = PropertyValuesHolder.ofFloat("cameraRotateX", mCameraRotateX, 0);
        PropertyValuesHolder ry = PropertyValuesHolder.ofFloat("cameraRotateY", mCameraRotateY, 0);
        PropertyValuesHolder tx = PropertyValuesHolder.ofFloat("canvasTranslateX", mCameraTranslateX, 0);
        PropertyValuesHolder ty = PropertyValuesHolder.ofFloat("canvasTranslateY", mCameraTranslateY, 0);
        mValueAnimator = ValueAnimator.ofPropertyValuesHolder(rx, ry, tx, ty);
        mValueAnimator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // With f = 0.571429 the curve is 0 at t = 0 (sin of -π/2 is -1) and 1 at t = 1
                // (sin of 3π is 0). It overshoots in between: at t ≈ 0.286 it reaches about 1.673,
                // so a 5 degree tilt swings to about -3.4 degrees before settling.
                float f = 0.571429f;
                return (float) (Math.pow(2, -2 * input) * Math.sin(2 * Math.PI * (input - f / 4) / f) + 1);
            }
        });
        // One second in total; the oscillation period is 0.571 of it and the swing shrinks by a
        // factor of 4 by the end.
        mValueAnimator.setDuration(1000);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the fields are updated here; the drawing uses them on the next onDraw.
                mCameraRotateX = (float) animation.getAnimatedValue("cameraRotateX");

                mCameraRotateY = (float) animation.getAnimatedValue("cameraRotateY");
                mCameraTranslateX = (float) animation.getAnimatedValue("canvasTranslateX");
                mCameraTranslateY = (float) animation.getAnimatedValue("canvasTranslateY");
            }
        });
        mValueAnimator.start();
    }

    private void getCameraTranslate(MotionEvent event) {
        // Offset of the touch from the view center, scaled to at most ±mMaxCameraTranslate on each
        // axis.
        float[] percentArr = getPercent(event.getX() - getWidth() / 2, event.getY() - getHeight() / 2);
        mCameraTranslateX = percentArr[0] * mMaxCameraTranslate;
        mCameraTranslateY = percentArr[1] * mMaxCameraTranslate;
    }

    private void getCameraRotate(MotionEvent event) {
        // A vertical drag tilts about X and a horizontal drag about Y. Example at width 1080 and
        // scale 1: a touch 270 px right of and 270 px above center gives percents 0.25 and 0.25,
        // so both rotations are 2.5 degrees.
        float[] percentArr = getPercent(-(event.getY() - getHeight() / 2), event.getX() - getWidth() / 2);
        mCameraRotateX = percentArr[0] * mMaxCameraRotate;
        mCameraRotateY = percentArr[1] * mMaxCameraRotate;
    }

    private float[] getPercent(float x, float y) {
        // Divides by the full side, not half of it, so a touch at the edge of the square gives
        // 0.5; the ±1 clamp only applies once a drag goes past the view edge by more than half a
        // side.
        float percentX = x / width;
        float percentY = y / width;
        if (percentX > 1) {
            percentX = 1;
        } else if (percentX < -1) {
            percentX = -1;
        }
        if (percentY > 1) {
            percentY = 1;
        } else if (percentY < -1) {
            percentY = -1;
        }
        return new float[]{percentX, percentY};
    }

    /*
     * time smoothing constant for low-pass filter
     * 0 ≤ alpha ≤ 1 ; a smaller value basically means more smoothing
     */
    protected float[] lowPass(float[] input, float[] output, float alpha){
        // On the first call the input array itself becomes the stored value, with no smoothing.
        if (output == null) return input;

        for ( int i=0; i < input.length; i++ ) {
            // Exponential smoothing: with alpha 0.3, a previous 0 and an input of 9.8 the output
            // becomes 2.94. The output array must be at least as long as input.
            output[i] = output[i] + alpha * (input[i] - output[i]);
        }
        return output;
    }

    //nghiêng trái phải, lên xuống
    private void getInclinations(){
        // Length of the gravity vector; an all-zero vector gives 0 / 0, so the results become NaN.
        double sqrt = Math.sqrt(mGravity[0] * mGravity[0] + mGravity[1] * mGravity[1] + mGravity[2] * mGravity[2]);

        double[] qur = {mGravity[0] / sqrt, mGravity[1] / sqrt, mGravity[2] / sqrt};

        currentInclinationX = -Math.toDegrees(Math.asin(qur[0]));
        currentInclinationY = Math.toDegrees(Math.asin(qur[1]));
        // Final offsets are the unit vector components times the bubble travel. At scale 1 that is
        // 100 - 10 = 90 px, so a fully sideways unit x of 1 moves the bubble 90 px.
        currentInclinationX = -qur[0] * (wLineCenter / 2 - sizeCircle / 2);//điều chỉnh phạm vi Oval D nhỏ (R-D) / 2
        currentInclinationY = qur[1] * (wLineCenter / 2 - sizeCircle / 2);
    }
}
