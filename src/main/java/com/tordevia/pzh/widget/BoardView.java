/*
 * Custom view that spaces the stations 44 dp apart along one horizontal line and turns taps into a
 * CLICK_BUS_STOP broadcast; the selected station is matched by its number, and all data comes from
 * AppUtil's shared lists.
 */
package com.tordevia.pzh.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tordevia.pzh.entity.bus.BusEntity;
import com.tordevia.pzh.entity.bus.StopEntity;
import com.tordevia.pzh.utils.AppUtil;

/**
 * 横向线路图: 按 AppUtil.busStopData 的顺序画站点 (站名竖排), 选中的站点高亮,
 * 再按 AppUtil.busData 在车辆所在站 (未到站时在该站之后) 画车。
 */
public class BoardView extends View {
    private final float density = getResources().getDisplayMetrics().density;
    private final float step = 44 * density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String selectedNo;

    public BoardView(Context context) {
        this(context, null);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(13 * density);
    }

    // 选中站点并重画
    public void drawBusStop(String stationNo) {
        selectedNo = stationNo;
        // requestLayout lets onMeasure recompute the width from the current station count; drawBus
        // only invalidates, so it does not resize the view.
        requestLayout();
        invalidate();
    }

    // 车辆数据 (AppUtil.busData) 更新后重画
    public void drawBus() {
        invalidate();
    }

    // 点击站点: 发出 CLICK_BUS_STOP 广播 (data 为该站 StopEntity), 详情页据此改选站点
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dividing the tap's x by the step picks a station; with density 2 the step is 88 px, so x
        // 200 picks index 2.
        int i = (int) (event.getX() / step);
        if (event.getAction() == MotionEvent.ACTION_UP && i < AppUtil.busStopData.size()) {
            getContext().sendBroadcast(new Intent("CLICK_BUS_STOP").setPackage(getContext().getPackageName())
                    .putExtra("data", AppUtil.busStopData.get(i)));
        }
        // Returning true for every event, ACTION_DOWN included, is what lets the view receive the
        // later ACTION_UP.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (step * Math.max(1, AppUtil.busStopData.size()));
        // The desired height is fixed at 200 dp; resolveSize lets an exact or at-most parent size
        // take precedence.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize((int) (200 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineY = 40 * density;
        int count = AppUtil.busStopData.size();
        paint.setColor(Color.parseColor("#1E88E5"));
        paint.setStrokeWidth(4 * density);
        if (count > 1) {
            // The line runs from the centre of the first station to the centre of the last, so a
            // single station gets no line.
            canvas.drawLine(step / 2, lineY, step * (count - 0.5f), lineY, paint);
        }
        for (int i = 0; i < count; i++) {
            StopEntity stop = AppUtil.busStopData.get(i);
            boolean selected = stop.getNo() != null && stop.getNo().equals(selectedNo);
            float x = step * (i + 0.5f);
            paint.setColor(selected ? Color.parseColor("#E53935") : Color.parseColor("#1E88E5"));
            canvas.drawCircle(x, lineY, (selected ? 7 : 5) * density, paint);
            String name = stop.getName() == null ? "" : stop.getName();
            float y = lineY + 30 * density;
            // Station names are drawn vertically, one character per row, each row advancing by the
            // text size plus 2 px.
            for (int c = 0; c < name.length(); c++, y += paint.getTextSize() + 2) {
                canvas.drawText(name.substring(c, c + 1), x - paint.measureText(name, c, c + 1) / 2, y, paint);
            }
            for (BusEntity bus : AppUtil.busData) {
                if (stop.getNo() != null && stop.getNo().equals(bus.getCurBusStop())) {
                    // A bus with arrived == 1 sits on its station; otherwise it is drawn half a
                    // step further on, between this station and the next, which for the last
                    // station is the right edge of the measured width.
                    float bx = bus.getArrived() != null && bus.getArrived() == 1 ? x : x + step / 2;
                    paint.setColor(Color.parseColor("#43A047"));
                    canvas.drawRect(bx - 9 * density, lineY - 26 * density, bx + 9 * density, lineY - 12 * density, paint);
                }
            }
        }
    }
}
