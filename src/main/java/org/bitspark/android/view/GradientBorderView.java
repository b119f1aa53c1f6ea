/*
 * Strokes a rectangle and never fills it; setColor stores the colours and invalidates, and onDraw
 * picks a flat colour or a gradient by how many there are.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

// A border around a cell: none, one colour, or a gradient of several.
public class GradientBorderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int[] colors = new int[0];

    public GradientBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setColor(int color) {
        setColor(color == 0 ? new int[0] : new int[]{color});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (colors.length == 0) {
            return;
        }
        if (colors.length == 1) {
            // Clears a gradient left from an earlier draw, which would override the flat colour.
            paint.setShader(null);
            paint.setColor(colors[0]);
        } else {
            // Runs corner to corner with colours evenly spaced, as positions are null, and is
            // rebuilt each draw for the current size.
            paint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(), colors, null, Shader.TileMode.CLAMP));
        }
        // The stroke straddles the path, so insetting by half its width, 4 px of an 8 px stroke,
        // keeps it inside the view.
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
