/*
 * Shows each template's type in an item_template_list row and reports a tapped row's position
 * through SendData.callBack, rather than the object itself. The receiver therefore looks the item
 * up in its own copy of the list. The adapter has no setter, so its list is the one given to the
 * constructor.
 */
package com.belraren.businesslettermaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belraren.businesslettermaker.Interface.SendData;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.models.Templates;

import java.util.ArrayList;

public class TemplateDetailsAdapter extends RecyclerView.Adapter<TemplateDetailsAdapter.ViewHolder> {

    Context context;
    ArrayList<Templates> templatesList;
    SendData sendData;

    public TemplateDetailsAdapter(Context context, ArrayList<Templates> templates, SendData sendData) {
        this.context = context;
        templatesList = templates;
        this.sendData = sendData;

    }

    @Override
    public int getItemCount() {
        return templatesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Unlike TemplateAdapter, which switches on a flag, this always shows getType.
        holder.txtName.setText(templatesList.get(position).getType());


    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater flater = LayoutInflater.from(context);
        return new ViewHolder(flater.inflate(R.layout.item_template_list, parent, false));
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txtName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is RecyclerView.NO_POSITION (-1) for a row being removed,
                    // and that value is passed on unchanged.
                    sendData.callBack(getAdapterPosition());
                }
            });
        }

    }

}
