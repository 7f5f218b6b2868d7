/*
 * Shows each asset file name in imageList as a logo image and reports taps by position.
 * onBindViewHolder only loads the image with Glide, while each holder registers its click listener
 * once when it is created, so recycled holders never gain extra listeners. The position sent to
 * SendData is read when the tap happens through getAdapterPosition, so it is the holder's current
 * place.
 */
package com.belraren.businesslettermaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belraren.businesslettermaker.Interface.SendData;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.utils.AppConstants;

import java.util.ArrayList;

/**
 * Grid cells of the bundled logos; a tap sends the cell's position to SendData.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    Context context;
    ArrayList<String> imageList;
    SendData sendData;

    public RecyclerAdapter(Context context, ArrayList<String> imageList, SendData sendData) {
        this.context = context;
        this.imageList = imageList;
        this.sendData = sendData;
    }

    @Override
    public int getItemCount() {
        return imageList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(AppConstants.ASSEST_PATH + "logo/" + imageList.get(position)).into(holder.ivLogo);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_logo, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivLogo;

        public ViewHolder(View itemView) {
            super(itemView);
            ivLogo = itemView.findViewById(R.id.ivLogo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendData.callBack(getAdapterPosition());
                }
            });
        }
    }
}
