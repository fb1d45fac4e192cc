/*
 * List fragment that shows the points of one brightness profile map, with a header that shows the
 * last luma reading for that map. The index argument picks the map: its remainder by 2 chooses
 * normal (0) or night (1), and its quotient by 2 is the second argument to getPoints. On first
 * start it builds two header rows, then either shows cached readings or asks the adjustment queue
 * for a new one. The result of that request comes back through onResult. Item clicks go to an
 * ItemClickListener, and showPointOptions opens the per-point dialog.
 */
package com.draletro.adjustment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;

public class LuxLumaList extends SherlockListFragment implements AdjustmentHost{

	ProfileAdapter adapter;
	BrightnessCalculator calculator;
	private boolean headerAdded = false;

	private TextView normalLabel;
	private TextView nightLabel = null;
	
	/**
	 * Static, so readings outlive this fragment and are shared by every instance; -1 means not
	 * read yet.
	 */
	private static int savedNightLuma = -1;
	private static int savedLuma = -1;

	/**
	 * Keeping the index in the arguments preserves it when the system re-creates the fragment.
	 */
	public static LuxLumaList newInstance(int index) {
		LuxLumaList f = new LuxLumaList();

		Bundle args = new Bundle();
		args.putInt(EditLux.ARG_INDEX, index);

		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);

		calculator =  BrightnessCalculator.getInstance(getActivity().getApplicationContext());
		// For example, index 3 gives map 1 (night) and 1 as the second getPoints argument.
		adapter = new ProfileAdapter(getActivity().getApplicationContext(),
				R.layout.luma_list_item,
				R.id.item_title,
				R.id.item_subtitle,
				R.id.item_progress,
				calculator.getPoints(getArguments().getInt(EditLux.ARG_INDEX) % 2, getArguments().getInt(EditLux.ARG_INDEX) / 2));

	}

	@Override
	public void onStart(){

		if(!headerAdded){
			LayoutInflater inflater = (LayoutInflater) getActivity().getApplicationContext().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with attachToRoot false so it can be added as a header view rather than as
			// a direct child.
			LinearLayout hHeader = (LinearLayout) inflater.inflate(R.layout.luma_list_item, getListView(), false);

			TextView hText = (TextView)hHeader.findViewById(R.id.item_title);
			TextView hSubText = (TextView)hHeader.findViewById(R.id.item_subtitle);
			ProgressBar hBar = (ProgressBar)hHeader.findViewById(R.id.item_progress);
			hSubText.setText(R.string.header_subtitle);

			hText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			hSubText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			hBar.setVisibility(View.GONE);

			LinearLayout hHeader2 = (LinearLayout) inflater.inflate(R.layout.luma_list_item, getListView(), false);
			LinearLayout itemContainer = (LinearLayout)hHeader2.findViewById(R.id.item_container);
			itemContainer.setVisibility(View.GONE);
			ProgressBar hBar2 = (ProgressBar)hHeader2.findViewById(R.id.item_progress);
			TextView hSubText2 = (TextView)hHeader2.findViewById(R.id.item_subtitle);
			hBar2.setVisibility(View.GONE);
			hSubText2.setVisibility(View.GONE);



			// Only the label for this fragment's map is created; the other label stays null.
			if((getArguments().getInt(EditLux.ARG_INDEX)) % 2 == 1){
				nightLabel = (TextView)hHeader2.findViewById(R.id.item_title);
				nightLabel.setText(R.string.luma_pending);
				nightLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				nightLabel.setTextColor(getActivity().getResources().getColor(R.color.label_text));
				hText.setText(R.string.night_header_title);

			}else{
				normalLabel = (TextView)hHeader2.findViewById(R.id.item_title);
				normalLabel.setText(R.string.luma_pending);
				normalLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				normalLabel.setTextColor(getActivity().getResources().getColor(R.color.label_text));
				hText.setText(R.string.normal_header_title);
			}

			// hHeader2, the reading label, is added first and is selectable; hHeader, the title
			// row, sits below it and is not selectable.
			getListView().addHeaderView(hHeader2, null, true);
			getListView().addHeaderView(hHeader, null, false);
			// Cached values are used only after both maps have a reading. onResult is called only
			// for the label this fragment has, because onResult writes to the label that matches
			// the sample type.
			if(savedNightLuma!=-1 && savedLuma!=-1){
				DialogUtils.doNothing();
				if(normalLabel!=null)
					onResult(new LuxSample(savedLuma, 0));
				if(nightLabel!=null)
					onResult(new LuxSample(savedNightLuma, 1));
			}else{
				requestLuma();
			}
			
			headerAdded = true;

		}
		getListView().setOnItemClickListener(new ItemClickListener(this));
		// The adapter is set after the headers, because older ListView versions need headers added
		// before setAdapter.
		setListAdapter(adapter);
		super.onStart();
	}

	@Override
	public void onDestroyView(){
		// the headers belong to the list view, so a new view gets them again
		headerAdded = false;
		super.onDestroyView();
	}

	public final void refresh(){
		adapter.notifyDataSetChanged();
	}

	// shows the options dialog for the clicked list point
	static void showPointOptions(LuxLumaList list, int position){
		String[] items = {list.getString(R.string.point_action_primary), list.getString(R.string.point_action_secondary)};
		AlertDialog.Builder builder = DialogUtils.createDialogBuilder(list.getActivity());
		builder.setTitle(R.string.point_options_title);
		// The clicked position goes to ItemActionListener together with the two choices.
		builder.setItems(items, new ItemActionListener(list, position));
		builder.create().show();
	}

	@Override
	public final Context getContext(){
		// Returns null once the fragment is detached.
		return getActivity() != null ? getActivity().getApplicationContext() : null;
	}

	@Override
	public final void onResult(LuxSample sample)
	{
		// Results that arrive after the fragment is detached, and null samples, are ignored.
		if(getActivity() != null)
		{

			final String lumaPrefix =  getString(R.string.luma_prefix);
			final String lumaSuffix = "     " + getString(R.string.luma_suffix);
			final String err = getString(R.string.luma_error);
			String level;

			if(sample != null){

				level = "" + sample.getLevel();


				// Type 1 is the night map. For level 42, the label reads prefix, 42, five spaces,
				// then the suffix, and the level is cached for later starts.
				if(sample.getType() == 1)
				{
					savedNightLuma = sample.getLevel();
					nightLabel.setText(lumaPrefix + level + lumaSuffix);
				}
				else
				{
					savedLuma = sample.getLevel();
					normalLabel.setText(lumaPrefix + level + lumaSuffix);
				}
			}
		}
	}

	final void requestLuma(){
		// Same map choice as in onCreate; the label shows the pending text until onResult replaces
		// it.
		int mapMode = getArguments().getInt(EditLux.ARG_INDEX) % 2;

		if(mapMode == 1){
			nightLabel.setText(R.string.luma_pending);
			final AdjustmentQueue queue = AdjustmentQueue.getInstance(getContext());
			// Requests with map value 1, which matches the night type that onResult checks.
			queue.dispatchUpdate(this, 1);
		}
		else {
			normalLabel.setText(R.string.luma_pending);
			final AdjustmentQueue autobrightScheduler = AdjustmentQueue.getInstance(getContext());
			autobrightScheduler.dispatchUpdate(this, 0);
		}
	}
}
