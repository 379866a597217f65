/*
 * Shows the titles from CategoryList as a drawer list and turns a row pick into three steps: the
 * row is checked, the drawer closes and the host activity is told the row's position. onAttach
 * keeps the host as the callback target and onCreateView builds the list. The host must call setUp
 * after the view exists; it links the DrawerLayout and an ActionBarDrawerToggle and then picks row
 * 0. selectItem reads both mDrawerListView and mDrawerLayout, so it works only once onCreateView
 * and setUp have both run. The toggle handles the home button and rebuilds the options menu each
 * time the drawer opens or closes.
 */
package com.cytetec.android;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gallatra.sdk.android.CategoryList;
import com.gallatra.sdk.android.objects.Category;

import java.util.ArrayList;

/**
 * The navigation drawer: lists the category titles and calls back with the position of the row
 * that is picked.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * The position passed is the row index, which equals the category's index in CategoryList
	 * because rows are added in list order.
	 */
	public interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private ActionBarDrawerToggle mDrawerToggle;
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerListView;
	private View mFragmentContainerView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement NavigationDrawerCallbacks, or this cast throws
		// ClassCastException when the fragment attaches.
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets the action bar's home button reach onOptionsItemSelected.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mDrawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
		ArrayList<String> titles = new ArrayList<>();
		for (Category category : CategoryList.with(getActivity()).getCategoryList()) {
			titles.add(category.getTitle());
		}
		// A built-in row layout that can draw an activated state for the row that setItemChecked
		// marks.
		mDrawerListView.setAdapter(new ArrayAdapter<>(getActivity(),
				android.R.layout.simple_list_item_activated_1, titles));
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return mDrawerListView;
	}

	public boolean isDrawerOpen() {
		// False until setUp has stored the DrawerLayout.
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * Hooks the drawer to the action bar's home button and shows the first row.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;

		// The host must be an ActionBarActivity with a support action bar, or this line throws.
		ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
				R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// NewsActivity builds its menu and title only while the drawer is closed.
				getActivity().supportInvalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				getActivity().supportInvalidateOptionsMenu();
			}
		};
		mDrawerLayout.addDrawerListener(mDrawerToggle);
		// Matches the toggle's indicator to whether the drawer is open right now.
		mDrawerToggle.syncState();
		// Row 0 is picked here and not in onCreateView because selectItem needs mDrawerLayout; the
		// pick also tells the host to show the first category.
		selectItem(0);
	}

	private void selectItem(int position) {
		mDrawerListView.setItemChecked(position, true);
		mDrawerLayout.closeDrawer(mFragmentContainerView);
		mCallbacks.onNavigationDrawerItemSelected(position);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle takes the home button and opens or closes the drawer; other items fall
		// through to the default handling.
		return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
	}
}
