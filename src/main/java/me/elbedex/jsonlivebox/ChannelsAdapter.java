/*
 * Fills the drawer rows from a list of Channels the same way ActorAdapter fills the home list. A
 * row is inflated only when no view is offered for reuse, its three views are cached in a
 * ViewHolder set as the row's tag, and each call refills them from channelsList at that position.
 */
package me.elbedex.jsonlivebox;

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

/**
 * Binds each Channels to one drawer row: round thumbnail, name and views.
 */
public class ChannelsAdapter extends ArrayAdapter<Channels> {

	LayoutInflater vi;
	int Resource;
	/**
	 * One field shared by all calls and reassigned in each getView; it carries only the current
	 * row's views within that call.
	 */
	ViewHolder holder;
	ArrayList<Channels> channelsList;

	public ChannelsAdapter(Context context, int resource, ArrayList<Channels> objects) {
		super(context, resource, objects);
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Resource = resource;
		this.channelsList = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			holder = new ViewHolder();
			v = vi.inflate(Resource, null);
			holder.thumbnail_circle = (ImageView) v.findViewById(R.id.ch_thumbnail);
			holder.name = (TextView) v.findViewById(R.id.ch_name);
			holder.views = (TextView) v.findViewById(R.id.ch_view);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		Channels channel = channelsList.get(position);
		// Placeholder first, so a reused row drops the previous channel's thumbnail until
		// Picasso's load completes.
		holder.thumbnail_circle.setImageResource(R.drawable.ic_launcher);
		Picasso.with(getContext()).load(channel.getChThumbnailCircle()).into(holder.thumbnail_circle);
		holder.name.setText(channel.getChName());
		holder.views.setText(channel.getChCounter());
		return v;
	}

	static class ViewHolder {
		public ImageView thumbnail_circle;
		public TextView name;
		public TextView views;
	}
}
