/*
 * Lists saved files as rows of name, date and size, each with an overflow menu that shares or
 * deletes the file on disk. Sharing wraps the file path in a content URI from FileProvider under a
 * fixed authority and hands it to the system chooser. Deleting removes the file, then the list
 * entry, then refreshes the whole list. Taps on the row outside the menu icon go to the
 * ItemClickListener passed to the constructor, which each ViewHolder keeps. The list passed in is
 * held by reference and edited in place on delete.
 */
package com.belraren.businesslettermaker.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.Interface.ItemClickListener;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.models.PDFModel;

import java.io.File;
import java.util.List;

public class PDFAdapter extends RecyclerView.Adapter<PDFAdapter.ViewHolder> {

    private List<PDFModel> fileList;
    private Context context;
    private ItemClickListener clickListener;

    public PDFAdapter(Context context, List<PDFModel> fileList, ItemClickListener itemClickListener) {
        this.context = context;
        this.fileList = fileList;
        this.clickListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return fileList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PDFAdapter.ViewHolder holder, int position) {

        holder.txtName.setText(fileList.get(position).getName());
        holder.txtDate.setText(fileList.get(position).getDateAndTime());
        holder.txtSize.setText(fileList.get(position).getSize());

        // A new listener is set on every bind, replacing the one from the row's previous binding,
        // and it captures position as of this bind.
        holder.ivMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built fresh for each tap, anchored to the menu icon and filled from
                // options_menu.
                PopupMenu menu = new PopupMenu(context, holder.ivMenu);
                menu.getMenuInflater().inflate(R.menu.options_menu, menu.getMenu());
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int i = item.getItemId();
                        if (i == R.id.share) {
                            // getFile returns a path string, which shareFile turns into a File and
                            // then into a content URI.
                            shareFile(fileList.get(position).getFile());

                        } else if (i == R.id.delete) {
                            File pdfFile = new File(fileList.get(position).getFile());

                            // If the file is already missing, no message is shown and the entry
                            // stays in the list.
                            if (pdfFile.exists()) {
                                if (pdfFile.delete()) {
                                    Toast.makeText(context, "file Deleted :" + fileList.get(position).getName(), Toast.LENGTH_SHORT).show();
                                    // The entry is removed only after the file is gone.
                                    // notifyDataSetChanged then rebinds every row, so the
                                    // remaining rows get menu listeners with their new positions.
                                    fileList.remove(position);
                                    notifyDataSetChanged();

                                } else {
                                    // A failed delete leaves the list unchanged.
                                    Toast.makeText(context, "file not Deleted :" + fileList.get(position).getName(), Toast.LENGTH_SHORT).show();

                                }
                            }

                        }


                        // Both menu items return false, which reports the click as not handled.
                        return false;
                    }
                });

                menu.show();
            }
        });


    }

    @NonNull
    @Override
    public PDFAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater flater = LayoutInflater.from(context);

        return new ViewHolder(flater.inflate(R.layout.item_pdf_list, parent, false), clickListener);
    }

    public void shareFile(String path) {

        Log.d("PATH", "" + path);

        File pdfFile = new File(path);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // This flag lets the receiving app read the content URI without needing storage access of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // If the file lies outside the paths configured for this authority, getUriForFile throws
        // IllegalArgumentException, which the catch below does not cover.
        Uri fileUri = FileProvider.getUriForFile(context, "com.belraren.businesslettermaker.provider", pdfFile);

        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
        try {
            context.startActivity(Intent.createChooser(intent, "Share File "));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Not abel to read file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the three text views and the menu icon. The menu icon's listener is set in
     * onBindViewHolder, the row listener here.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtName, txtDate, txtSize;
        ImageView ivMenu;
        ItemClickListener clickListener;

        public ViewHolder(View itemView, ItemClickListener clickListeners) {
            super(itemView);
            this.clickListener = clickListeners;
            txtName = itemView.findViewById(R.id.txtName);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtSize = itemView.findViewById(R.id.txtSize);
            ivMenu = itemView.findViewById(R.id.ivMenu);


            // Set once per holder, so it stays the same across rebinds.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Forwards the position at click time. A row that is leaving the list has none, and a tap
            // on it is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            clickListener.onClick(v, getAdapterPosition());

        }
    }
}
