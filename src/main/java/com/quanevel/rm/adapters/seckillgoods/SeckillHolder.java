/*
 * Binds one seckill good into an item_seckill_good row: image, name, seckill price, struck-through
 * list price, and either a sale-progress block or a remind button. setData compares the current
 * time with the parsed start and end times twice. The first check picks the block or the button;
 * the second picks the ended, not-started or in-progress state inside the block. The in-progress
 * state fills a progress bar and a capped percentage from sales and num. Tapping the block opens
 * the good's detail page, and tapping the remind button calls the adapter's listener.
 */
package com.quanevel.rm.adapters.seckillgoods;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanevel.rm.R;
import com.quanevel.rm.beans.beanv2.SeckillGoods;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.views.recycleview.adapter.BaseViewHolder;

import java.text.DecimalFormat;

public class SeckillHolder extends BaseViewHolder<SeckillGoods> {
    SimpleDraweeView simpleDraweeView;
    TextView tvName;
    TextView tvPriceSeckill;

    TextView tvPriceDelete;
    TextView tvAction;
    TextView tvRateValue;
    ProgressBar mProgressbar;

    Group mSeckillgroup;
    ConstraintLayout secKillContainer;
    TextView tvseckillStatus;
    TextView tvRemindBtn;
    Context mContext;
    SeckillAdapter.RemindBtnListener remindBtnListener;

    ImageManager mImageManager;

    /**
     * Views are looked up once from item_seckill_good. The listener may be null, which is what the
     * three-argument constructor passes.
     */
    public SeckillHolder(ViewGroup parent, Context context, int layoutId, SeckillAdapter.RemindBtnListener listener) {
        super(parent, R.layout.item_seckill_good);
        simpleDraweeView = (SimpleDraweeView) $(R.id.sdv_img);
        tvName = (TextView) $(R.id.tv_gname);
        tvPriceSeckill = (TextView) $(R.id.tv_price_seckill);
        tvPriceDelete = (TextView) $(R.id.tv_price_delete);
        tvAction = (TextView) $(R.id.tv_action);
        tvRateValue = (TextView) $(R.id.tv_rate_value);
        mProgressbar = (ProgressBar) $(R.id.pgb_rate);
        tvseckillStatus = (TextView) $(R.id.tv_seckill_status);
        mSeckillgroup = (Group) $(R.id.group_btn);
        secKillContainer = (ConstraintLayout) $(R.id.rl_rate_progress);
        tvRemindBtn = (TextView) $(R.id.tv_remind);

        mImageManager = ImageManager.instance();

        mContext = context;
        remindBtnListener = listener;
    }

    public SeckillHolder(ViewGroup parent, Context context, int layoutId) {
        this(parent, context, layoutId, null);
    }


    @Override
    public void setData(final SeckillGoods data, final int position) {
        if (data != null) {
            mImageManager.disPlayImage(mContext, simpleDraweeView, data.cover);
            tvName.setText(data.name);
            tvPriceSeckill.setText(data.seckill_price);
            tvPriceDelete.setText(data.price);
            // Draws the list price with a line through it.
            tvPriceDelete.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            //开抢时间
            long curMills = System.currentTimeMillis();
            long startTime = DateUtil.str2LongTime(data.start_time);
            long endTime = DateUtil.str2LongTime(data.end_time);

            // Shows the progress block once the start is less than five minutes (300,000 ms) away,
            // and at any time after the start. For example, a start ten minutes ahead gives
            // 600,000 ms, so the remind button shows instead, styled by whether the user is
            // subscribed.
            if (startTime - curMills < 5 * 60 * 1000) {
                secKillContainer.setVisibility(View.VISIBLE);
                tvRemindBtn.setVisibility(View.GONE);
            } else {
                secKillContainer.setVisibility(View.GONE);
                tvRemindBtn.setVisibility(View.VISIBLE);
                if (data.is_subscription) {
                    tvRemindBtn.setBackgroundResource(R.drawable.shape_gray_c5);
                    tvRemindBtn.setText("取消提醒");
                } else {
                    tvRemindBtn.setBackgroundResource(R.drawable.btn_shape_origin);
                    tvRemindBtn.setText("提醒我");
                }
            }

            // The ended case is checked first, so a finished sale never shows progress. In the
            // last five minutes before the start, the block is visible but shows the not-started
            // text.
            if (curMills >= endTime) {
                secKillContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.sbg_seckill_grey));
                mSeckillgroup.setVisibility(View.GONE);
                tvseckillStatus.setVisibility(View.VISIBLE);
                tvseckillStatus.setText("抢购结束");
            } else if (curMills < startTime) {//抢购未开始
                secKillContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_rate_progress));
                mSeckillgroup.setVisibility(View.GONE);
                tvseckillStatus.setVisibility(View.VISIBLE);
                tvseckillStatus.setText("未开始");
            } else if (curMills >= startTime && curMills < endTime) {//抢购中
                secKillContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_rate_progress));
                mSeckillgroup.setVisibility(View.VISIBLE);
                tvseckillStatus.setVisibility(View.GONE);

                //设置下进度条
                mProgressbar.setMax(data.num);
                mProgressbar.setProgress(data.sales);
                float p = 0;
                if (data.num != 0) {
                    p = (float) data.sales / data.num;
                }

                //设置百分比
                if (p >= 1) {
                    p = 1;
                }
                DecimalFormat df = new DecimalFormat("0.0%");
                String str = df.format(p);
                tvRateValue.setText(str);

                if (p >= 1) {
                    tvAction.setText("已抢光");
                    secKillContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.sbg_seckill_grey));

                } else {
                    secKillContainer.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_rate_progress));
                    tvAction.setText("去抢购");
                }
            }
        }

        // Both listeners are set even when data is null. The detail jump checks for null, while
        // the remind callback receives data as it is.
        this.secKillContainer.setOnClickListener(v -> {
            if (mContext != null && data != null) {
                // Opens the detail page with the good's id and the literal "seckill".
                SkipActivityService.toBoxItemDetail(mContext, data.id, "seckill");
            }
        });

        this.tvRemindBtn.setOnClickListener(v -> {
            if (remindBtnListener != null) {
                remindBtnListener.onBtnClicked(position, data);
            }
        });
    }
}
