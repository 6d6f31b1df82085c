/*
 * Binds a list of chat-style messages to a RecyclerView, picking a layout and view holder for each
 * message from its style number. getItemViewType reads the style and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then casts the holder back by that same style and passes
 * it to one load method per kind of message. Text and image styles have right-aligned variants,
 * offset by STYLE_RIGHT, that reuse the same holder classes and load methods. The constructor
 * fixes a thumbnail box from the screen width, and getThumbnailSize uses that box to size image
 * messages.
 */
package com.quanevel.rm.adapters.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevel.rm.R;
import com.quanevel.rm.adapters.BaseRecyclerViewAdapter;
import com.quanevel.rm.beans.Field;
import com.quanevel.rm.beans.Message;
import com.quanevel.rm.beans.NameValue;
import com.quanevel.rm.beans.Size;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.utils.LogUtil;
import com.quanevel.rm.views.dialog.ImagesDialog;
import com.quanevel.rm.views.event.NMEventHandle;

import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseRecyclerViewAdapter<Message, BaseMessageViewHolder> {
    private final LayoutInflater mInflater;

    /**
     * Long side of the thumbnail box: half the screen width, set in the constructor.
     */
    private float mY;
    /**
     * Short side of the thumbnail box, mY divided by 1.5. On a 1080-pixel-wide screen mY is 540
     * and mX is 360.
     */
    private float mX;
    /**
     * Offset added to a base style to get its right-aligned variant, so text 1 becomes 201 and
     * image 2 becomes 202. Messages must carry these summed values as their style to get the
     * right-hand layouts.
     */
    public static final int STYLE_RIGHT = 200;
    //文字
    private static final int STYLE_TXT = 1;
    private static final int STYLE_TXT_RIGHT = STYLE_TXT + STYLE_RIGHT;
    //图片
    private static final int STYLE_IMG = 2;
    private static final int STYLE_IMG_RIGHT = STYLE_IMG + STYLE_RIGHT;

    //卡片
    private static final int STYLE_CARD = 21;
    //评论
    private static final int STYLE_COMMENT = 22;
    //活动
    private static final int STYLE_ACTIVITY = 23;
    //订单
    private static final int STYLE_ORDER = 24;
    //改造
    private static final int STYLE_REMOULD = 25;

    public MessageListAdapter(Context context) {
        super(context);
        // Integer division drops an odd pixel before the value becomes a float.
        int halfScreenWidth = AppHelper.getScreenWidth(context) / 2;
        mY = halfScreenWidth;
        mX = mY / 1.5f;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Fits an image's size into the box whose sides are mX and mY and returns the width and height
     * for the image view. A very wide image (ratio at least mY/mX) gets a fixed mY by mX box, and
     * a very tall one (ratio at most mX/mY) gets a fixed mX by mY box. Between those, the image
     * keeps its own ratio. With mX 360 and mY 540, a 300x250 image scales up to 432x360, and a
     * 1000x800 image is capped at 540x432.
     */
    private Size getThumbnailSize(Size size) {
        float imageWidth = size.width;
        float imageHeight = size.height;
        float viewMaxWidth = mX;
        float viewMaxHeight = mY;

        // A zero dimension gives a square of the short side. It also keeps the ratio below from
        // becoming infinite or NaN.
        if (size.width == 0 || size.height == 0)
            return new Size(viewMaxWidth, viewMaxWidth);

        float w1, h1;
        float imageRatio = imageWidth / imageHeight;
        if (imageRatio >= viewMaxHeight / viewMaxWidth) {
            w1 = viewMaxHeight;
            h1 = viewMaxWidth;
        } else if (imageRatio <= viewMaxWidth / viewMaxHeight) {
            w1 = viewMaxWidth;
            h1 = viewMaxHeight;
        } else if (imageWidth >= imageHeight && imageHeight <= viewMaxWidth) {
            w1 = (imageRatio * viewMaxWidth);
            h1 = viewMaxWidth;
        } else if (imageWidth < imageHeight && imageWidth <= viewMaxWidth) {
            w1 = viewMaxWidth;
            h1 = (imageHeight / imageWidth * viewMaxWidth);
        } else if (imageWidth >= imageHeight) {
            w1 = Math.min(imageWidth, viewMaxHeight);
            h1 = (imageHeight / imageWidth * w1);
        } else {
            h1 = Math.min(imageHeight, viewMaxHeight);
            w1 = (imageRatio * h1);
        }

        LogUtil.e("X: " + mX + " ---> Y: " + mY + "        w1: " + w1 + "  h1: " + h1
                + "    w: " + imageWidth + "    h: " + imageHeight);

        return new Size(w1, h1);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any exception while reading the style, such as from a null item, falls back to the plain
        // text style.
        int type = STYLE_TXT;
        try {
            type = mDatas.get(position).getStyle();
        } catch (Exception e) {
        }
        return type;
    }

    @Override
    public BaseMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMessageViewHolder holder = null;
        // Unknown view types fall back to the left text layout. Activity and card share
        // MessageCardViewHolder with different layouts, and each right variant reuses the holder
        // class of its base style.
        switch (viewType) {
            case STYLE_TXT:
                holder = new MessageTextViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_txt, parent, false));
                break;
            case STYLE_IMG:
                holder = new MessageImgViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_img, parent, false));
                break;
            case STYLE_TXT_RIGHT:
                holder = new MessageTextViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_txt_right, parent, false));
                break;
            case STYLE_IMG_RIGHT:
                holder = new MessageImgViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_img_right, parent, false));
                break;
            case STYLE_COMMENT:
                holder = new MessageCommentViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_comment, parent, false));
                break;
            case STYLE_ACTIVITY:
                holder = new MessageCardViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_activity, parent, false));
                break;
            case STYLE_CARD:
                holder = new MessageCardViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_card, parent, false));
                break;
            case STYLE_ORDER:
                holder = new MessageOrderViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_order, parent, false));
                break;
            case STYLE_REMOULD:
                holder = new MessageRemouldViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_remould, parent, false));
                break;
            default:
                holder = new MessageTextViewHolder(mInflater.inflate(R.layout.layout_messge_list_item_view_style_txt, parent, false));
                break;
        }

        return holder;
    }

    /**
     * The casts below rely on getStyle here matching the value getItemViewType returned, so the
     * holder is the class onCreateViewHolder built for it. A null item is skipped and its row
     * keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(BaseMessageViewHolder holder, int position) {
        final Message message = mDatas.get(position);
        if (message != null) {
            // Only the first message of a time group shows the time header. Every other row hides
            // it, which also clears a header left on a recycled view.
            if (message.isGroupFirst()) {
                holder.timeTextView.setText(DateUtil.getTimeFromStr(message.getGroup_time()));
                holder.timeTextView.setVisibility(View.VISIBLE);
            } else {
                holder.timeTextView.setVisibility(View.GONE);
            }
            // A style with no case here, which got the default text holder, has only its time row
            // bound.
            switch (message.getStyle()) {
                case STYLE_TXT:
                case STYLE_TXT_RIGHT:
                    loadTextData((MessageTextViewHolder) holder, message, position);
                    break;
                case STYLE_IMG:
                case STYLE_IMG_RIGHT:
                    loadImgData((MessageImgViewHolder) holder, message, position);
                    break;
                case STYLE_COMMENT:
                    loadCommentData((MessageCommentViewHolder) holder, message, position);
                    break;
                case STYLE_ACTIVITY:
                case STYLE_CARD:
                    loadCardData((MessageCardViewHolder) holder, message, position);
                    break;
                case STYLE_ORDER:
                    loadOrderData((MessageOrderViewHolder) holder, message, position);
                    break;
                case STYLE_REMOULD:
                    loadRemouldData((MessageRemouldViewHolder) holder, message, position);
                    break;
            }
        }
    }

    /**
     * 改造
     *
     * @param holder
     * @param message
     * @param position
     */
    private void loadRemouldData(MessageRemouldViewHolder holder, Message message, int position) {
        // Fills mark, title and message, showing empty text for missing values, and nothing
        // changes when the message has no fields. The click listener is set or cleared on every
        // bind because a recycled row would otherwise keep the previous message's link.
        final Field fields = message.getFields();
        if (fields != null) {
            holder.markTextView.setText(TextUtils.isEmpty(fields.getMark())?"":fields.getMark());
            holder.titleTextView.setText(TextUtils.isEmpty(fields.getTitle())?"":fields.getTitle());
            holder.messageTextView.setText(TextUtils.isEmpty(fields.getMessage())?"":fields.getMessage());
            if (!TextUtils.isEmpty(fields.getLink())) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NMEventHandle.instance().hanleStr(mContext, fields.getLink(), true);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * 订单
     *
     * @param holder
     * @param message
     * @param position
     */
    private void loadOrderData(MessageOrderViewHolder holder, Message message, int position) {
        final Field fields = message.getFields();
        if (fields != null) {
            // An empty amount is formatted as "0" through the same string resource instead of
            // being left blank.
            holder.amountTextView.setText(TextUtils.isEmpty(fields.getAmount())
                    ? mContext.getString(R.string.label_coin_symbol2, "0") : mContext.getString(R.string.label_coin_symbol2, fields.getAmount()));
            holder.markTextView.setText(TextUtils.isEmpty(fields.getMark())?"":fields.getMark());
            holder.titleTextView.setText(TextUtils.isEmpty(fields.getTitle())?"":fields.getTitle());

            List<NameValue> infos = fields.getForms();
            if (infos != null && !infos.isEmpty()) {
                holder.infoLinearLayout.setVisibility(View.VISIBLE);
                // Reuses the rows already in the info layout: surplus rows are removed from the
                // front, and missing ones are inflated and appended. With 5 rows left from a
                // recycled item and 3 entries now, rows 0 and 1 are removed and the remaining 3
                // are rewritten in place.
                int childCount = holder.infoLinearLayout.getChildCount();

                int totalCount = infos.size();
                if (childCount > totalCount) {
                    holder.infoLinearLayout.removeViews(0, childCount - totalCount);
                }
                for (int i = 0; i < totalCount; i++) {
                    NameValue nameValue = infos.get(i);

                    View childView = holder.infoLinearLayout.getChildAt(i);
                    // A null child means i is past the existing rows. The new row is tagged with
                    // its text views once, here, and keeps that tag whenever it is reused.
                    if (childView == null) {
                        childView = mInflater.inflate(R.layout.layout_messge_list_item_view_style_order_name_value_item, holder.infoLinearLayout, false);

                        holder.infoLinearLayout.addView(childView, i);
                        childView.setTag(new Holder(childView));
                    }
                    Holder holder1 = (Holder) childView.getTag();
                    holder1.nameTextView.setText(TextUtils.isEmpty(nameValue.name)?"":nameValue.name);
                    holder1.valueTextView.setText(TextUtils.isEmpty(nameValue.value)?"":nameValue.value);
                }
            } else {
                // Its old rows stay attached while hidden and are trimmed or overwritten on the
                // next bind that has entries.
                holder.infoLinearLayout.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(fields.getLink())) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NMEventHandle.instance().hanleStr(mContext, fields.getLink(), true);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * 评论
     *
     * @param holder
     * @param message
     * @param position
     */
    private void loadCommentData(MessageCommentViewHolder holder, Message message, int position) {
        final Field fields = message.getFields();
        if (fields != null) {
            holder.messageTextView.setText(TextUtils.isEmpty(fields.getMessage())?"":fields.getMessage());
            holder.quoteTextView.setText(TextUtils.isEmpty(fields.getQuote())?"":fields.getQuote());
            holder.markTextView.setText(TextUtils.isEmpty(fields.getMark())?"":fields.getMark());
            if (!TextUtils.isEmpty(fields.getLink())) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unlike the other message kinds, the comment link is passed without the
                        // extra true argument.
                        NMEventHandle.instance().hanleStr(mContext, fields.getLink());
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * 卡片
     *
     * @param holder
     * @param message
     * @param position
     */
    private void loadCardData(MessageCardViewHolder holder, Message message, int position) {
        final Field fields = message.getFields();
        if (fields != null) {
            ImageManager.instance().disPlayImage(mContext, holder.simpleDraweeView, fields.getImage());

            // Message and description collapse when empty, while mark and title stay visible with
            // empty text.
            if(!TextUtils.isEmpty(fields.getMessage())) {
                holder.messageTextView.setVisibility(View.VISIBLE);
                holder.messageTextView.setText(fields.getMessage());
            } else {
                holder.messageTextView.setVisibility(View.GONE);
            }

            holder.markTextView.setText(TextUtils.isEmpty(fields.getMark())?"":fields.getMark());
            holder.titleTextView.setText(TextUtils.isEmpty(fields.getTitle())?"":fields.getTitle());

            // The ended label shows only when an end date exists and is already past at bind time.
            // It is not refreshed while the row stays on screen.
            if(fields.getEnd_date() != null && fields.getEnd_date().getTime() < new Date().getTime()){
                holder.endTextView.setText(R.string.label_actvity_end);
                holder.endTextView.setVisibility(View.VISIBLE);
            }else{
                holder.endTextView.setVisibility(View.GONE);
            }

            if(TextUtils.isEmpty(fields.getDesc())){
                holder.descTextView.setVisibility(View.GONE);
            }else{
                holder.descTextView.setVisibility(View.VISIBLE);
                holder.descTextView.setText(fields.getDesc());
            }
            if (!TextUtils.isEmpty(fields.getLink())) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NMEventHandle.instance().hanleStr(mContext, fields.getLink(), true);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * 图片消息
     *
     * @param holder
     * @param message
     * @param position
     */
    private void loadImgData(final MessageImgViewHolder holder, final Message message, int position) {
        // Image messages use default_user_icron2 as the avatar placeholder, and text messages use
        // default_user_icron.
        ImageManager.instance().disPlayImage(mContext, holder.simpleDraweeView, message.getHead_pic(), R.drawable.default_user_icron2);

        final Field fields = message.getFields();
        if (fields != null) {
            Size size = getThumbnailSize(new Size(fields.getWidth(), fields.getHeight()));
            // The view is resized to the thumbnail box before loading, so it takes its final space
            // while the bitmap arrives. The same size is passed to the loader.
            ViewGroup.LayoutParams lp = holder.bigImageView.getLayoutParams();
            lp.height = (int) size.height;
            lp.width = (int) size.width;
            holder.bigImageView.setLayoutParams(lp);
            // The Handler is created on the binding thread, so the callback runs there. A null
            // bitmap leaves the view as it was.
            ImageManager.instance().loadImageByUrl(mContext, holder.bigImageView, message.getFields().getImage(), (int) size.width, (int) size.height, new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        holder.bigImageView.setImageBitmap(bitmap);
                    }
                }
            });
            // Rows without an image URL get their listener cleared, so a recycled view does not
            // open the previous message's image.
            if (!TextUtils.isEmpty(message.getFields().getImage())) {
                holder.bigImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new ImagesDialog(mContext).setData(message.getFields().getImage());
                    }
                });
            } else {
                holder.bigImageView.setOnClickListener(null);
            }
        }
    }


    /**
     * 文字消息
     *
     * @param holder
     * @param message
     * @param position
     */
    private void loadTextData(MessageTextViewHolder holder, Message message, int position) {
        // Empty or missing text clears the text view, and the avatar below is still loaded.
        Field fields = message.getFields();
        // Html.fromHtml turns the markup into styled text with a URLSpan for each anchor. The
        // movement method is what lets those link ranges receive taps.
        if (fields != null && !TextUtils.isEmpty(fields.getMessage())) {
            TextView textView = holder.messageTextView;
            //将数据转成HTML可识别的内容在进行转译
            textView.setText(Html.fromHtml(fields.getMessage()));
            textView.setClickable(true);
            textView.setMovementMethod(LinkMovementMethod.getInstance());

            CharSequence text = textView.getText();
            // Only spannable text can carry link spans to replace. The spans are read from the
            // text the view now holds, so their offsets match the copy made below.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) textView.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                // clearSpans removes every span from the copy, including bold and other HTML
                // styling, so only the rebuilt links keep any styling. For <a href='x'>go</a>, the
                // URLSpan over 0 to 2 becomes a MyURLSpan over the same range.
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();// should clear old spans
                for (URLSpan url : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(mContext, url.getURL());
                    style.setSpan(myURLSpan, sp.getSpanStart(url),
                            sp.getSpanEnd(url),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Replacing the HTML text with the rebuilt copy makes taps on links reach
                // MyURLSpan.
                textView.setText(style);
            }
        } else {
            holder.messageTextView.setText("");
        }
        ImageManager.instance().disPlayImage(mContext, holder.simpleDraweeView, message.getHead_pic(), R.drawable.default_user_icron);

    }

}
