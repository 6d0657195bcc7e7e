/*
 * Turns each VideoList entry into a row of the layout given at construction, showing its
 * thumbnail, title, description and video id. A recycled row keeps its looked-up views in a
 * ViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
 * Rows alternate between two background colors by position, and thumbnails load from their URLs
 * through Picasso.
 */
package me.elbedex.youtubeapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.elbedex.thapae.R;

public class VideoListAdapter extends ArrayAdapter<VideoList> {
	
	 LayoutInflater vi;
	 int Resource;
	 /**
	  * Shared field that every getView call overwrites; it only holds the holder of the row being
	  * bound.
	  */
	 ViewHolder holder;
	 ArrayList<VideoList> videoList;


	 private final int[] bgColors = new int[]{R.color.list_bg_1, R.color.list_bg_2};
	
	 public VideoListAdapter(Context context, int resource, ArrayList<VideoList> objects) {
		 super(context, resource, objects);
		 vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 Resource = resource;
		 this.videoList = objects;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
		 // convert view = design
	 	View v = convertView;

	 	if (v == null) {
	 		holder = new ViewHolder();
	 		v = vi.inflate(Resource, null);
	 		holder.thumbnail_vdo = (ImageView) v.findViewById(R.id.vdo_image);
	 		holder.title_vdo = (TextView) v.findViewById(R.id.vdo_name);
	 		holder.id_vdo = (TextView) v.findViewById(R.id.vdo_url);
	 		holder.description_vdo = (TextView) v.findViewById(R.id.vdo_description);
	 		v.setTag(holder);
		 }else {
			 holder = (ViewHolder) v.getTag();
			}
	 	// Alternate row background colors
	 	int colorPosition = position % bgColors.length;
	 	v.setBackgroundResource(bgColors[colorPosition]);
	 	
	 	// Resetting to the launcher icon first keeps a recycled row from showing the previous
	 	// row's thumbnail until Picasso finishes loading.
	 	holder.thumbnail_vdo.setImageResource(R.drawable.ic_launcher);
	 	Picasso.with(getContext()).load(videoList.get(position).getThumbnailVDO()).into(holder.thumbnail_vdo);//into == setImageUrl
	 	holder.title_vdo.setText(videoList.get(position).getTitleVDO());
	 	holder.description_vdo.setText(videoList.get(position).getDescriptionVDO());
	 	holder.id_vdo.setText(videoList.get(position).getIdVDO());

	 	return v;
	}

	 static class ViewHolder {
		 public TextView id_vdo;
		 public TextView title_vdo;
		 public TextView description_vdo;
		 public ImageView thumbnail_vdo;
	 }
}
