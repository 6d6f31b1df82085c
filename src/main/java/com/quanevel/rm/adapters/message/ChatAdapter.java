/*
 * Shows a chat conversation in a RecyclerView. Each row's layout and holder class come from the
 * view type that MsgTypeHandle.checkMsgType derives from the message's type and owner.
 * onBindViewHolder first fills the parts every row shares (time label, avatar, resend icon), then
 * hands the row to one bind method per kind. The goods, address, recommended goods and show-need
 * kinds read their fields from JSON in the message content. Image rows take their size from the
 * stored dimensions, or measure the image and write the size back to the local database so later
 * binds skip that work. Callers keep the image preview list current, and image clicks pass it to
 * the click listener.
 */
package com.quanevel.rm.adapters.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.luck.picture.lib.tools.ScreenUtils;
import com.quanevel.rm.R;
import com.quanevel.rm.adapters.BaseRecyclerViewAdapter;
import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.beans.beanv2.MessageEntity;
import com.quanevel.rm.db.DbManager;
import com.quanevel.rm.im.AutoLinkSpan;
import com.quanevel.rm.im.MsgTypeHandle;
import com.quanevel.rm.service.ImageManager;
import com.quanevel.rm.service.SkipActivityService;
import com.quanevel.rm.utils.DateUtil;
import com.quanevel.rm.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends BaseRecyclerViewAdapter<MessageEntity, ChatAdapter.BaseChatViewHolder> {

    /**
     * These field initializers read mContext, and Java runs them only after super(context)
     * returns, so they rely on the base class having set it there.
     */
    private LayoutInflater mInflater = LayoutInflater.from(mContext);
    /**
     * The widest an image bubble may be, in pixels: screen width minus twice the dp_66 margin. It
     * is the downsampling limit for images without stored dimensions. If it comes out as 0, the
     * first bind recomputes it from the row.
     */
    private int maxImgWidth = ScreenUtils.getScreenWidth(mContext) - (mContext.getResources().getDimensionPixelSize(R.dimen.dp_66) * 2);
    /**
     * Image URLs or local paths handed to the preview listener. It is filled only through
     * addPreImg, addPreImgsAtFirst and removePreImg, and an image click may swap a local path for
     * its URL in place.
     */
    private List<String> imgLists = new ArrayList<>();
    /**
     * The user's avatar URL is read once, when the adapter is built, so later changes to the user
     * info are not seen here.
     */
    private String userPic = RMApplication.getInstance().getUserInfo().figureurl;
    /**
     * Posts work to the main looper so the image view can be resized from the load callback.
     */
    private Handler mHandler = new Handler(mContext.getMainLooper());

    /**
     * Chooses the avatar for owner-2 messages (1 and 2 each have their own drawable, anything else
     * uses the default logo) and is added to the "chat_" source tag passed on goods clicks.
     */
    private int mBiz;

    private RetryClickListener mRetryListener;
    private ImgClickListener imgClickListener;

    public void setRetryListener(RetryClickListener listener) {
        mRetryListener = listener;
    }

    public void setImgClickListener(ImgClickListener listener) {
        imgClickListener = listener;
    }

    public void setChatBiz(int biz) {
        this.mBiz = biz;
    }

    public ChatAdapter(Context context) {
        super(context);
    }

    /**
     * Called when the resend icon is tapped, with the position as it was when the row was bound.
     */
    public interface RetryClickListener {
        void onRetryClick(int position, MessageEntity message);
    }

    /**
     * Receives the whole shared preview list and the tapped image's URL, or its local path if it
     * has no URL.
     */
    public interface ImgClickListener {
        void onPreviewImg(List<String> list, String info);
    }

    @Override
    public ChatAdapter.BaseChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts come in pairs per kind. Goods, address and recommended goods use one layout for both
        // codes. Unknown codes fall back to the self text layout, and no bind branch below matches
        // them.
        switch (viewType) {
            case MsgTypeHandle.MSG_TYPE_TEXT_SELF:
                return new TextChatViewHolder(mInflater.inflate(R.layout.item_chat_type_text_self, parent, false));
            case MsgTypeHandle.MSG_TYPE_TEXT_OTHER:
                return new TextChatViewHolder(mInflater.inflate(R.layout.item_chat_type_text_other, parent, false));
            case MsgTypeHandle.MSG_TYPE_IMG_SELF:
                return new ImgChatViewHolder(mInflater.inflate(R.layout.item_chat_img_self, parent, false));
            case MsgTypeHandle.MSG_TYPE_IMG_OTHER:
                return new ImgChatViewHolder(mInflater.inflate(R.layout.item_chat_img_other, parent, false));
            case MsgTypeHandle.MSG_TYPE_GOODS_SELF:
            case MsgTypeHandle.MSG_TYPE_GOODS_OTHER:
                return new GoodsChatViewHolder(mInflater.inflate(R.layout.item_chat_goods, parent, false));
            case MsgTypeHandle.MSG_TYPE_ADDRESS_SELF:
            case MsgTypeHandle.MSG_TYPE_ADDRESS_OTHER:
                return new AddressViewHolder(mInflater.inflate(R.layout.item_chat_address, parent, false));

            case MsgTypeHandle.MSG_TYPE_REC_GOODS_SELF:
            case MsgTypeHandle.MSG_TYPE_REC_GOODS_OTHER:
                return new RecGoodsViewHolder(mInflater.inflate(R.layout.item_type5_goods_other, parent, false));

            // The show-need kind has a single code and its own layout.
            case MsgTypeHandle.MSG_TYPE_SHOW_NEED:
                return new ShowNeedVHolder(mInflater.inflate(R.layout.item_chat_type7_8_self, parent, false));
            default:
                return new TextChatViewHolder(mInflater.inflate(R.layout.item_chat_type_text_self, parent, false));
        }
    }

    /**
     * Order matters: the shared views are filled before the kind-specific bind, and each cast
     * below depends on onCreateViewHolder having built the matching holder class for the same type
     * code.
     */
    @Override
    public void onBindViewHolder(final BaseChatViewHolder holder, final int position) {
        int type = check_type(position);
        final MessageEntity item = mDatas.get(position);
        if (item == null || holder == null) {
            return;
        }

        // Fallback limit: half of the row's inner width minus two avatar widths. For a 1080 px row
        // with no padding and a 120 px avatar, that is (1080 - 240) / 2 = 420.
        if (maxImgWidth == 0) {
            int maxImg = holder.itemView.getWidth() - holder.itemView.getPaddingLeft() - holder.itemView
                    .getPaddingRight() - (holder.headView.getWidth() * 2);
            maxImgWidth = maxImg / 2;
        }

        showMsgTime(position, holder.timeView);

        // Owner 1 is the local user, owner 2 the other side. Any other owner value leaves the
        // avatar as it was.
        if (item.getOwner() == 1) {
            if (!TextUtils.isEmpty(userPic)) {
                //logo
                ImageManager.instance().disPlayImage(mContext, holder.headView, userPic);
            } else {
                // A "res" Uri whose path is the drawable's resource id lets ImageManager load a
                // bundled drawable the same way it loads a URL.
                Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable
                        .user_placeholder)).build();
                ImageManager.instance().disPlayImage(mContext, holder.headView, uri);
            }
        } else if (item.getOwner() == 2) {
            String logoPath = String.valueOf(R.drawable.icon_kefu_logo);
            if (mBiz == 1) {
                logoPath = String.valueOf(R.drawable.icon_scfw_head);
            } else if (mBiz == 2) {
                logoPath = String.valueOf(R.drawable.icon_cygw_head);
            }
            Uri uri = new Uri.Builder().scheme("res").path(logoPath).build();
            ImageManager.instance().disPlayImage(mContext, holder.headView, uri);
        }

        // The resend icon appears only on first-flag messages that have no server id yet (msgId <=
        // 0). Every other row hides it, which matters when rows are recycled.
        if (item.getFirstFlag()) {
            if (item.getMsgId() > 0) {
                holder.errorView.setVisibility(View.GONE);
            } else {
                holder.errorView.setVisibility(View.VISIBLE);
                holder.errorView.setOnClickListener(view -> {
                    if (mRetryListener != null) {
                        mRetryListener.onRetryClick(position, item);
                    }
                });
            }
        } else {
            holder.errorView.setVisibility(View.GONE);
        }

        if (type == MsgTypeHandle.MSG_TYPE_TEXT_SELF || type == MsgTypeHandle.MSG_TYPE_TEXT_OTHER) {//普通文本
            bindTextHolder((TextChatViewHolder) holder, item);

        } else if (type == MsgTypeHandle.MSG_TYPE_IMG_SELF || type == MsgTypeHandle.MSG_TYPE_IMG_OTHER) { //图片
            bindImgHolder((ImgChatViewHolder) holder, item);

        } else if (type == MsgTypeHandle.MSG_TYPE_GOODS_SELF || type == MsgTypeHandle.MSG_TYPE_GOODS_OTHER) { //自定义消息 商品
            bindGoodsHolder((GoodsChatViewHolder) holder, item);

        } else if (type == MsgTypeHandle.MSG_TYPE_ADDRESS_SELF || type == MsgTypeHandle.MSG_TYPE_ADDRESS_OTHER) { //自定义消息 收货地址
            bindAdressHolder((AddressViewHolder) holder, item);
        } else if (type == MsgTypeHandle.MSG_TYPE_REC_GOODS_SELF || type == MsgTypeHandle.MSG_TYPE_REC_GOODS_OTHER) { //推荐得商品
            bindRecGoods((RecGoodsViewHolder) holder, item);
        } else if (type == MsgTypeHandle.MSG_TYPE_SHOW_NEED) { //秀需求订单
            bindShowNeed((ShowNeedVHolder) holder, item);
        }
    }

    /**
     * The id is the entity's hashCode. Positions past the end of the list fall back to the base
     * class.
     */
    @Override
    public long getItemId(int position) {
        if (position < mDatas.size()) {
            return mDatas.get(position).hashCode();
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return check_type(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private void bindTextHolder(final ChatAdapter.TextChatViewHolder myatHolder,
                                final MessageEntity item) {
        myatHolder.textView.setText(item.getContent() + "");
        // Must run after setText, because it works on the spans of the text now in the view.
        handleAutoLinks(myatHolder.textView);
    }

    /**
     * Content may arrive as a JSON object wrapped in quotes. If the first character is a quote,
     * the first and last characters are dropped before parsing. If parsing fails, the row keeps
     * whatever it showed before.
     */
    private void bindRecGoods(ChatAdapter.RecGoodsViewHolder myatHolder, MessageEntity item) {
        String content = item.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.startsWith("\"")) {
            content = content.substring(1, (content.length() - 1));
        }
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            String cover = json.optString("cover");
            // A non-empty "cover" wins over "image". optString gives "" for a missing key.
            String image = TextUtils.isEmpty(cover) ? json.optString("image") : cover;

            ImageManager.instance().disPlayImage(mContext, myatHolder.goodsImg, image);

            // optInt gives 0 for a missing or non-numeric id, which falls into the
            // cleared-listener branch.
            int itemId = json.optInt("id");
            // With no positive id, the row's click listener is cleared.
            if (itemId > 0) {
                myatHolder.itemView.setOnClickListener(v -> {
                    SkipActivityService.toBoxItemDetail(mContext, itemId, "chat_" + mBiz);
                });
            } else {
                myatHolder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Same quote stripping and parsing as the recommended goods row, but the picture comes only
     * from "image".
     */
    private void bindShowNeed(ShowNeedVHolder myatHolder, MessageEntity item) {
        String content = item.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.startsWith("\"")) {
            content = content.substring(1, (content.length() - 1));
        }
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            String cover = json.optString("image");
            ImageManager.instance().disPlayImage(mContext, myatHolder.goodsImg, cover);
            String pText = json.optString("pText");
            // An empty pText leaves the label's earlier text in place.
            if (!TextUtils.isEmpty(pText)) {
                myatHolder.bottomDesc.setText(pText);
            }

            json.optInt("id");
        }
    }

    /**
     * Three paths. With stored dimensions the image is shown at once. A remote URL is measured
     * asynchronously. A local file is measured on the spot. The tag records which message the view
     * holds, so a late callback can tell whether the row was rebound.
     */
    private void bindImgHolder(ImgChatViewHolder holder, final MessageEntity message) {
        int w = message.getImgwidth();
        int h = message.getImgheight();
        holder.sdvImg.setTag(R.id.chat_img, message);

        if (w > 0 && h > 0) {
            // The URL is preferred over the local path. If both are empty, showImg gets "".
            String imagePath = "";
            if (!TextUtils.isEmpty(message.getImageUrl())) {
                imagePath = message.getImageUrl();
            } else if (!TextUtils.isEmpty(message.getImagePath())) {
                imagePath = message.getImagePath();
            }
            showImg(w, h, holder.sdvImg, imagePath);

        } else {
            if (!TextUtils.isEmpty(message.getImageUrl())) {
                ImageManager.instance().loadImageByUrl(mContext.getApplicationContext(), message.getImageUrl(),
                        new ImageManager.OnImageLoaderListener() {
                            @Override
                            public void complete(ImageView imageView, Bitmap bitmap, String s) {

                                // The bitmap is encoded to PNG bytes only so that BitmapFactory
                                // can read its bounds from them. Neither decode below builds a
                                // bitmap.
                                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = true;
                                BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.toByteArray()
                                        .length, options);

                                int width = options.outWidth;
                                int scale = 1;
                                // scale stays a power of two, and each round halves width. For
                                // 3000 px and a 684 limit it ends at scale 8 (1500, 750, 375),
                                // and the sampled decode below then reports 375.
                                while (width > maxImgWidth) {
                                    scale *= 2;
                                    width /= 2;
                                }

                                // only the bounds are decoded again, now with the sample size applied
                                options.inSampleSize = scale;
                                BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.toByteArray()
                                        .length, options);

                                final int w = options.outWidth;
                                final int h = options.outHeight;

                                // The resize is posted to the main looper and runs only if the
                                // view is still tagged with this same message. A holder rebound to
                                // another message in the meantime is left alone.
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (holder.sdvImg.getTag(R.id.chat_img) == message) {
                                            showImg(w, h, holder.sdvImg, message.getImageUrl());
                                        }

                                    }
                                });

                                // Stores the measured size so the next bind takes the
                                // stored-dimensions path. This runs without waiting for the posted
                                // resize.
                                updateLocalMessage(w, h, message);

                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFinalImageSet(String s, ImageInfo imageInfo, Animatable animatable) {

                            }
                        }, 0);

            } else if (!TextUtils.isEmpty(message.getImagePath())) {
                // The local file gets the same halving as the remote case, but both bounds reads
                // happen right here during the bind.
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(message.getImagePath(), options);
                int width = options.outWidth;
                int scale = 1;
                while (width > maxImgWidth) {
                    scale *= 2;
                    width /= 2;
                }

                // only the bounds are decoded again, now with the sample size applied
                options.inSampleSize = scale;
                BitmapFactory.decodeFile(message.getImagePath(), options);

                w = options.outWidth;
                h = options.outHeight;

                showImg(w, h, holder.sdvImg, message.getImagePath());

                updateLocalMessage(w, h, message);
            }
        }

        // The listener reads the message's URL and path when tapped, not at bind time.
        holder.sdvImg.setOnClickListener(view -> {
            String url = message.getImageUrl();
            String path = message.getImagePath();
            if (!TextUtils.isEmpty(url)) {
                if (imgClickListener != null) {
                    // Once a local image has a URL, its path entry in the preview list is replaced
                    // by the URL, so the preview opens the remote copy. This happens only if the
                    // URL is not already in the list.
                    if (imgLists.indexOf(url) < 0) {
                        int index = imgLists.indexOf(path);
                        if (index >= 0) {
                            imgLists.set(index, url);
                        }
                    }
                    imgClickListener.onPreviewImg(imgLists, url);
                }
            } else if (!TextUtils.isEmpty(path)) {
                if (imgClickListener != null) {
                    imgClickListener.onPreviewImg(imgLists, path);
                }
            }
        });
    }

    /**
     * Unlike the goods rows, the content is parsed without stripping quotes.
     */
    private void bindAdressHolder(AddressViewHolder holder, MessageEntity entity) {
        String content = entity.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            String name = json.optString("name");
            String contact = json.optString("contact");
            String address = json.optString("address");

            holder.tvName.setText(mContext.getResources().getString(R.string.add_name, name));
            holder.tvPhone.setText(mContext.getResources().getString(R.string.add_phone, contact));

            // With no "address", the parts are joined with single spaces, and missing keys become
            // "". For province "A", city "B", no district and addressDetail "C", the result is "A
            // B  C".
            if (TextUtils.isEmpty(address)) {
                String province = json.optString("province");
                String city = json.optString("city");
                String district = json.optString("district");
                String addressDetail = json.optString("addressDetail");

                address = province + " " + city + " " + district + " " + addressDetail;
            }

            holder.tvAddress.setText(address);
        }
    }

    /**
     * Same quote stripping and parsing as the recommended goods row. Here the title and price are
     * filled too.
     */
    private void bindGoodsHolder(GoodsChatViewHolder holder, MessageEntity entity) {
        String content = entity.getContent();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.startsWith("\"")) {
            content = content.substring(1, (content.length() - 1));
        }
        JSONObject json = null;
        try {
            json = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (json != null) {
            String cover = json.optString("cover");
            String image = TextUtils.isEmpty(cover) ? json.optString("image") : cover;
            String title = json.optString("title");
            // coupon_price is read as a number and shown with two decimals in the default locale.
            // 199 becomes "199.00", a JSON 19.9 becomes "19.90", and some locales use a comma
            // separator.
            String price = String.format("%.2f", json.optDouble("coupon_price", 0));
            ImageManager.instance().disPlayImage(mContext, holder.goodsImg, image);
            holder.tvGoodsName.setText(title);
            holder.tvPrice.setText(price);

            // With no positive id the click listener is cleared, so a recycled row does not keep
            // an older goods link.
            int itemId = json.optInt("id");
            if (itemId > 0) {
                holder.itemView.setOnClickListener(v -> {
                    SkipActivityService.toBoxItemDetail(mContext, itemId, "chat_" + mBiz);
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }
    }

    /**
     * Sets the view to exactly w by h pixels before loading, so the bubble has its final size
     * before the image arrives.
     */
    private void showImg(int w, int h, SimpleDraweeView simpleDraweeView, String path) {
        ViewGroup.LayoutParams params = simpleDraweeView.getLayoutParams();
        params.width = w;
        params.height = h;
        simpleDraweeView.setLayoutParams(params);

        ImageManager.instance().disPlayImage(mContext, simpleDraweeView, path);
    }

    /**
     * Updates the entity in memory and then in the database. A failed write is only printed, and
     * the in-memory size stays.
     */
    private void updateLocalMessage(final int w, final int h, final MessageEntity message) {
        try {
            message.setImgwidth(w);
            message.setImgheight(h);

            DbManager.getInstance().messageManager().update(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a non-null entity at the position, since it reads the type and owner straight away.
     */
    private int check_type(int position) {
        final MessageEntity item = mDatas.get(position);

        return MsgTypeHandle.checkMsgType(item.getType(), item.getOwner());
    }

    /**
     * The time is shown when it formats to a non-empty string and the message is first in the list
     * or more than 300000 after the one before it (five minutes, if the times are milliseconds).
     * The choice is stored on the entity with setTimeIsShow.
     */
    private void showMsgTime(int position, TextView textView) {
        MessageEntity entity = mDatas.get(position);
        String timeStr = "";
        if (!TextUtils.isEmpty(entity.getTime())) {
            // This parse is not guarded. The try below covers only the gap calculation.
            timeStr = DateUtil.format2MsgTime(Long.parseLong(entity.getTime()));
        }
        if (TextUtils.isEmpty(timeStr)) {
            textView.setVisibility(View.GONE);
            entity.setTimeIsShow(false);
            return;
        }

        if (position == 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(timeStr);
            entity.setTimeIsShow(true);
        } else {
            MessageEntity entity2 = mDatas.get(position - 1);

            // If either time fails to parse, the gap stays 0 and the label is hidden. For times
            // 1000000 and 1400000 the gap is 400000, so the label is shown.
            long pastTime = 0;
            try {
                long curTime = Long.parseLong(entity.getTime());
                long beforeTime = Long.parseLong(entity2.getTime());

                pastTime = curTime - beforeTime;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                LogUtil.e("error " + e.getLocalizedMessage());
            }

            if (pastTime > 5 * 60 * 1000) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(timeStr);
                entity.setTimeIsShow(true);
            } else {
                textView.setVisibility(View.GONE);
                entity.setTimeIsShow(false);
            }
        }
    }

    /**
     * Swaps each URLSpan in the text for an AutoLinkSpan over the same visible text, keeping the
     * span's full URL. It does nothing unless getText() returns a Spannable that holds URLSpans.
     */
    private void handleAutoLinks(TextView textView) {
        CharSequence chars = textView.getText();

        if (chars instanceof Spannable) {
            Spannable spannable = (Spannable) chars;
            String str = spannable.toString();

            URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);

            if (urlSpans.length == 0) {
                return;
            }

            for (URLSpan span : urlSpans) {
                String url = span.getURL();
                // indexOf finds the first match, so repeated copies of one link all map to the
                // first of them.
                int s = str.indexOf(url);
                int e = url.length() + s;

                if (s == -1) {
                    if (url.startsWith("http://")) {
                        url = url.replace("http://", "");

                    } else if (url.startsWith("https://")) {
                        url = url.replace("https://", "");

                    } else if (url.startsWith("rtsp://")) {
                        url = url.replace("rtsp://", "");
                    }

                    s = str.indexOf(url);
                    e = s + url.length();
                }

                // Links that still cannot be found keep their original URLSpan.
                if (s != -1) {
                    spannable.removeSpan(span);
                    spannable.setSpan(new AutoLinkSpan(span.getURL(), mContext), s,
                            e, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        }

    }

    /**
     * Empty strings are skipped. Duplicates are added again.
     */
    public void addPreImg(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        imgLists.add(str);
    }

    /**
     * The items are inserted at the front, keeping their order.
     */
    public void addPreImgsAtFirst(List<String> list) {
        if (list != null && list.size() > 0) {
            imgLists.addAll(0, list);
        }
    }

    /**
     * List.remove(Object) removes only the first equal entry.
     */
    public void removePreImg(String str) {
        if (imgLists.contains(str)) {
            imgLists.remove(str);
        }
    }

    /**
     * Every row layout needs chat_sendtime, chat_head and msg_error, because onBindViewHolder uses
     * all three on every row without null checks.
     */
    class BaseChatViewHolder extends RecyclerView.ViewHolder {
        protected TextView timeView;
        protected SimpleDraweeView headView;
        protected ImageView errorView;

        public BaseChatViewHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.chat_sendtime);
            headView = (SimpleDraweeView) itemView.findViewById(R.id.chat_head);
            errorView = (ImageView) itemView.findViewById(R.id.msg_error);
        }
    }

    class TextChatViewHolder extends BaseChatViewHolder {
        TextView textView;

        public TextChatViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.chat_content);
        }
    }

    class ImgChatViewHolder extends BaseChatViewHolder {
        SimpleDraweeView sdvImg;

        public ImgChatViewHolder(View itemView) {
            super(itemView);
            sdvImg = (SimpleDraweeView) itemView.findViewById(R.id.chat_img);
        }
    }

    class GoodsChatViewHolder extends BaseChatViewHolder {
        SimpleDraweeView goodsImg;
        TextView tvGoodsName;
        TextView tvPrice;

        public GoodsChatViewHolder(View itemView) {
            super(itemView);
            goodsImg = (SimpleDraweeView) itemView.findViewById(R.id.chat_good_img);
            tvGoodsName = (TextView) itemView.findViewById(R.id.chat_good_name);
            tvPrice = (TextView) itemView.findViewById(R.id.chat_good_price);
        }
    }

    /**
     * The picture is looked up by the chat_img id, the same id the image rows use.
     */
    class RecGoodsViewHolder extends BaseChatViewHolder {
        SimpleDraweeView goodsImg;

        public RecGoodsViewHolder(View itemView) {
            super(itemView);
            goodsImg = (SimpleDraweeView) itemView.findViewById(R.id.chat_img);
        }
    }

    class ShowNeedVHolder extends BaseChatViewHolder {
        SimpleDraweeView goodsImg;
        TextView bottomDesc;

        public ShowNeedVHolder(View itemView) {
            super(itemView);
            goodsImg = (SimpleDraweeView) itemView.findViewById(R.id.chat_img);
            bottomDesc = (TextView) itemView.findViewById(R.id.tv_ptext);
        }
    }

    class AddressViewHolder extends BaseChatViewHolder {
        TextView tvName;
        TextView tvPhone;
        TextView tvAddress;

        public AddressViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.add_name);
            tvPhone = (TextView) itemView.findViewById(R.id.add_phone);
            tvAddress = (TextView) itemView.findViewById(R.id.add_info);
        }
    }

}
