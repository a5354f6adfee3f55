/*
 * Arranges children left to right in rows, starting a new row whenever the next child's
 * margin-inclusive width would overflow the width inside the padding, and stacks the rows top to
 * bottom. onMeasure sums row widths and heights to size the group. onLayout repeats the same row
 * split against the final width, storing each row's views and height in two parallel lists before
 * placing the children. Both passes cast every child's params to MarginLayoutParams.
 */
package com.aldelin.cmm.lib.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlowLayout extends ViewGroup {

    /**
     * Children grouped row by row, index-aligned with lineHeights; both lists are rebuilt from
     * scratch on every onLayout pass.
     */
    private final List<ArrayList<View>> mAllViews = new ArrayList<ArrayList<View>>();
    /**
     * Each row's height is the largest margin-inclusive child height in it.
     */
    private final List<Integer> lineHeights = new ArrayList<Integer>();



    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重写onMeasure实现我们的流失布局
        // 拿到父控件建议的宽高和对应的模式
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);


        // 最终指定自己的宽高
        int resultW = 0;
        int resultH = 0;

        int width = 0;//每一行的宽度

        //拿到子View的个数
        int childCount = getChildCount();


        int maxHeight = 0;//每一行最大的高度

        // 遍历每个子元素，拿到每个子元素占据的宽和高
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            //测量child,如果不测量获取的宽高是为0
            MarginLayoutParams childLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
            // measureChild subtracts this group's padding from the parent spec, so children are
            // measured against the inner area.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

            int childViewWidth = childView.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            int childViewHeight = childView.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;


            //换行
            if (width + childViewWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                resultW = Math.max(resultW, width);
                resultH += maxHeight;

                width = childViewWidth;
                maxHeight = childViewHeight;
            } else {
                width += childViewWidth;
                maxHeight = Math.max(maxHeight, childViewHeight);
            }

            // 如果是最后一个子元素
            if (i == childCount - 1) {
                // The wrap branch never closes the last child's row, so that row is folded in
                // here; with no children both results stay 0.
                resultW = Math.max(resultW, width);
                resultH += maxHeight;
            }
        }


        //确定自身ViewGroup的大小
        if (widthMode != MeasureSpec.EXACTLY) {
            // Only an EXACTLY spec keeps the parent's size; AT_MOST and UNSPECIFIED take the
            // measured content plus padding.
            widthSize = resultW + getPaddingLeft() + getPaddingRight();
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            heightSize = resultH + getPaddingTop() + getPaddingBottom();
        }
        Log.e("TAG", "width=" + widthSize + "height=" + heightSize);
        setMeasuredDimension(widthSize, heightSize);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // 需要考虑所有子元素的Margin
        mAllViews.clear();
        lineHeights.clear();

        // 布局子元素，首先需要确定子元素存放到哪一行
        ArrayList<View> lineViews = new ArrayList<View>();
        int childCount = getChildCount();
        //当前行的宽高
        int width = 0;
        int height = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            MarginLayoutParams childLayoutParams = (MarginLayoutParams) childView.getLayoutParams();
            // The split here uses the final getWidth() rather than the measure spec. If the very
            // first child already overflows, an empty row of height 0 is recorded before it.
            int childViewWidth = childView.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
            int childViewHeight = childView.getMeasuredHeight() + childLayoutParams.topMargin + childLayoutParams.bottomMargin;

            //换行
            if (width + childViewWidth > getWidth() - getPaddingLeft() - getPaddingRight()) {
                // 记录这一行的所有的View以及最大高度
                mAllViews.add(lineViews);
                lineHeights.add(height);

                // 重置属性
                lineViews = new ArrayList<View>();
                width = 0;
                // The overflowing child starts the new row, so its height seeds the row height,
                // which the max below keeps.
                height = childViewHeight;
            }
            width += childViewWidth;
            height = Math.max(height, childViewHeight);

            //把元素添加到当前行的缓存
            lineViews.add(childView);

        }
        // 记录最后一行
        mAllViews.add(lineViews);
        lineHeights.add(height);

        //记录当前元素距离ViewGroup的上，左的距离
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // 得到总行数
        int lineCount = mAllViews.size();
        // Children are top-aligned in each row; every row starts at the left padding, and the next
        // row starts at this row's top plus its height.
        for (int i = 0; i < lineCount; i++) {
            //当前行的最大高度
            int currentMaxHeight = lineHeights.get(i);

            // 遍历当前行所有的View
            for (int j = 0; j < mAllViews.get(i).size(); j++) {
                // GONE children still count toward the row grouping and height, but they are not
                // laid out and do not advance left.
                View childView = mAllViews.get(i).get(j);
                //判断View是否隐藏
                if (childView.getVisibility() != GONE) {
                    MarginLayoutParams childLayoutParams = (MarginLayoutParams) childView.getLayoutParams();

                    //childView 距离左边和上边的距离
                    int leftChild = left + childLayoutParams.leftMargin;
                    int topChild = top + childLayoutParams.topMargin;

                    //给view布局
                    childView.layout(leftChild, topChild, leftChild + childView.getMeasuredWidth(), topChild + childView.getMeasuredHeight());

                    //左边距
                    left += childView.getMeasuredWidth() + childLayoutParams.leftMargin + childLayoutParams.rightMargin;
                }
            }
            //换行，所有下一行的左边距为初始默认值
            left = getPaddingLeft();
            //相对ViewGroup的上边距加上当前行时最大的高度
            top = top + currentMaxHeight;
        }
    }

    /**
     * Gives XML-inflated children MarginLayoutParams, which the casts in onMeasure and onLayout
     * require of every child.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // MarginLayoutParams 带Margin生成
        return new MarginLayoutParams(getContext(), attrs);
    }
}
