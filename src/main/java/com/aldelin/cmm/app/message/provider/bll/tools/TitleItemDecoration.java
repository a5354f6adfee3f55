/*
 * Draws alphabetical group headers for a RecyclerView of WorkContacter rows, grouped by the first
 * character of the sender's full pinyin. getItemOffsets leaves titleHeight of space above the
 * first row and above each row whose letter differs from the row before it. onDraw paints a band
 * and the letter into that space, and onDrawOver paints a fixed header at the top for the first
 * visible item. Positions index straight into lists, so it must match the adapter's data and
 * order, and the layout manager must be a LinearLayoutManager.
 */
package com.aldelin.cmm.app.message.provider.bll.tools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aldelin.cmm.app.message.R;
import com.aldelin.cmm.lib.framework.member.model.WorkContacter;

import java.util.List;

public class TitleItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * Held by reference, so changes the adapter makes to this list are seen at the next layout and
     * draw.
     */
    private List<WorkContacter> lists; //所有的数据源

    private Context context;
    private Paint paint; //Item分组栏画笔
    private Rect rectBounds; //用于存放测量文字Rect
    private int titleHeight; //分组栏高度
    private int mTextSize;   // 字体大小

    public TitleItemDecoration(Context context, List<WorkContacter> lists) {
        this.context = context;
        this.lists = lists;
        //分组栏高度
        titleHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,context.getResources().getDisplayMetrics());
        //标题文字大小
        mTextSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,14,context.getResources().getDisplayMetrics());

        // rectBounds is reused for each text measurement to avoid allocating while drawing.
        rectBounds = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setTextSize(mTextSize);
    }


    /**
     *  设置 view 的偏移量 撑出向下的间距来给我们绘制
     * */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Negative positions, such as a view with no position, get no offset.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        if (position > -1) {
            // Position 0 always gets a header, and later rows get one only when their letter
            // changes. For example, pinyin "zhang", "zhao", "li" gives Z, Z, L, so space is added
            // above rows 0 and 2 only.
            if (position == 0) {
                //第一个绘制
                outRect.set(0, titleHeight, 0, 0);
            } else {
                //之后的Item首字母不同的绘制
                if (getFirstLetter(lists.get(position).getFromUser().getFullPinyin()) != null &&
                        !getFirstLetter(lists.get(position).getFromUser().getFullPinyin()).equals(getFirstLetter(lists.get(position - 1).getFromUser().getFullPinyin()))) {
                    outRect.set(0, titleHeight, 0, 0);

                } else {
                    outRect.set(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * 在 RecyclerItemView 之下绘制 分组标题和颜色
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Header bands span the list's width inside its horizontal padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        //遍历每个ItemView的 将对应的title 给画上去
        int childCount = parent.getChildCount();

        RecyclerView.LayoutParams params;
        int position;  // 该 View 在整个列表中位置

        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) view.getLayoutParams();
            position = params.getViewLayoutPosition();
            if (position > -1) {
                if (position == 0) {  // 等于0 肯定是要绘制 title 的
                    drawRectAndText(c, left, right, view, params, position);
                } else {    //其他重新规则下 需要 绘制

                    // This must use the same rule as getItemOffsets, or a band would be drawn
                    // where no space was reserved, or space would be left blank.
                    if (getFirstLetter(lists.get(position).getFromUser().getFullPinyin()) != null && !getFirstLetter(lists.get(position).getFromUser().getFullPinyin()).equals(getFirstLetter(lists.get(position - 1).getFromUser().getFullPinyin()))) {

                        drawRectAndText(c, left, right, view, params, position);
                    }
                }
            }
        }
    }

    /**
     * 绘制矩形和文字
     * @param c
     * @param left
     * @param right
     * @param view
     * @param params
     * @param position
     */
    private void drawRectAndText(Canvas c, int left, int right, View view, RecyclerView.LayoutParams params, int position) {
//        绘制矩形
        paint.setColor(context.getResources().getColor(R.color.mvp_c_f5));
        // The band fills exactly the titleHeight gap reserved above the view, ending at the view's
        // top edge minus its top margin.
        c.drawRect(left, view.getTop() - params.topMargin - titleHeight, right, view.getTop() - params.topMargin, paint);
        //绘制文字
        paint.setColor(context.getResources().getColor(R.color.black_99));
        //文字居中 只能这样了 ..
        paint.getTextBounds(getFirstLetter(lists.get(position).getFromUser().getFullPinyin()), 0, getFirstLetter(lists.get(position).getFromUser().getFullPinyin()).length(), rectBounds);

        // The baseline sits (titleHeight/2 - text height/2) above the band's bottom. With
        // titleHeight 60 and a text height of 20 it is 20px up, so the glyphs span 20 to 40 inside
        // the band and are centred.
        c.drawText(getFirstLetter(lists.get(position).getFromUser().getFullPinyin())
                , view.getPaddingLeft() + context.getResources().getDimensionPixelOffset(R.dimen.dp_15)
                , view.getTop() - params.topMargin - (titleHeight / 2 - rectBounds.height() / 2), paint);

    }

    /**
     * 覆盖在 RecyclerView 之上 绘制 悬浮的 分组 title
     */

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        //框出第一个可见的ITEM,获取该ITEM的position，根据position重新绘制title
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();

        // -1 means no item is visible, for example when the list is empty, so no fixed header is
        // drawn.
        if (position == -1) {
            return;
        }

        // The holder is used only for the item's left padding so the fixed letter lines up with
        // the inline headers.
        RecyclerView.ViewHolder viewHolder = parent.findViewHolderForLayoutPosition(position);
        //绘制矩形
        paint.setColor(context.getResources().getColor(R.color.mvp_c_f5));
        // Drawn after the items, the band covers the top titleHeight of the list, and it stays
        // fixed there instead of moving as the next group's header comes near.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                parent.getRight() - parent.getPaddingRight(),
                parent.getPaddingTop()+titleHeight,paint);

        //绘制文字
        paint.setColor(context.getResources().getColor(R.color.black_99));
        paint.getTextBounds(getFirstLetter(lists.get(position).getFromUser().getFullPinyin()), 0, getFirstLetter(lists.get(position).getFromUser().getFullPinyin()).length(), rectBounds);
        // Uses the same centring formula as drawRectAndText, measured from the bottom of the fixed
        // band.
        c.drawText(getFirstLetter(lists.get(position).getFromUser().getFullPinyin())
                , viewHolder.itemView.getPaddingLeft()+context.getResources().getDimensionPixelOffset(R.dimen.dp_15)
                , parent.getPaddingTop()+titleHeight -(titleHeight / 2 - rectBounds.height() / 2), paint);
    }

    /**
     * Returns the first character unchanged, or "#" for null or empty text; case is kept, so
     * "zhang" and "Zhang" fall into different groups.
     */
    String getFirstLetter(String name) {
        return TextUtils.isEmpty(name) ? "#" : name.substring(0, 1);
    }
}
