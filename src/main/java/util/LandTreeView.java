/*
 * Shows the term groups loaded by DictionaryLoader as a vertical tree of rows inside
 * treeContainer. The constructor loads the groups and builds the tree for the first group. Tapping
 * the selector opens a single-choice dialog, and picking a group rebuilds the tree for it. Tapping
 * a row's title sends the TermEntry for that node's code to the handler. Tapping a description
 * button shows the node's content in an alert. Row views are chosen by node level (0 to 3), and
 * connector views between rows come from addConnector, which compares the levels of neighbouring
 * nodes.
 */
package util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.syletia.LandUseControlSystem.R;

import region.DictionaryLoader;
import region.TermEntry;
import region.TermGroup;
import region.TermNode;

/**
 * 토지 정보 항목 트리 정보를 보여준다.
 */
public class LandTreeView extends RelativeLayout
{
	/**
	 * 트리 항목을 담는 컨테이너 
	 */
	private LinearLayout treeContainer = null;
	/**
	 * 데이터 그룹 라벨
	 */
	private TextView selectedLabel = null;
	/**
	 * 그룹 선택 뷰
	 */
	private TextView selectorView = null;
	/**
	 * 이 콘텐츠를 감싸고 있는 컨테이터의 컨텍스트
	 */
	private Context appContext;
	/**
	 * 이 콘텐츠를 감싸고 있는 액티비티(다이얼로그 때문에 액티비티 필요)
	 */
	private Context activity;
	/**
	 * 토요 용어 트리 아이템 클릭 리스너
	 */
	private OnClickListener rowListener = null;
	/**
	 * Attached to description buttons in setTreeView; each such button's tag is the TermNode whose
	 * content it shows.
	 */
	private OnClickListener buttonListener = null;
	/**
	 * 현재 선택한 항목 label
	 */
	private String selectedValue = "";
	/**
	 * 클릭 이벤트를 받는 핸들러
	 */
	private Handler handler = null;
	/**
	 * TermGroup list loaded once in the constructor and shared by showChoiceDialog and
	 * setTreeView.
	 */
	private List groups = null;

	/**
	 * 토요 용어 정보 트리를 생성한다.
	 */
	public LandTreeView(Context context, Activity parent, Handler handler)
	{
		super(context);
		this.appContext = context;
		this.activity = parent;
		this.handler = handler;
		// Must run before the findViewById calls below, because those views only exist after
		// land_tree_view is inflated into this layout.
		inflateLayout();

		treeContainer =		(LinearLayout)		findViewById(R.id.treeContainer);
		selectedLabel =		(TextView)			findViewById(R.id.selectedLabel);
		selectorView =		(TextView)			findViewById(R.id.eumValueSelector3);

		rowListener = new OnClickListener() {

			public void onClick(View view) 
			{
				// One listener serves both the selector and the row titles; identity with
				// selectorView decides which one was tapped.
				if (view == selectorView)
				{
					showChoiceDialog();
				}
				else
				{
					// Row titles carry their TermNode as a tag, set in setTreeView; a view with no
					// tag is ignored.
					TermNode node = (TermNode)view.getTag();

					if (node == null)
					{
						return;
					}
					String code = node.getCode();

					// Nodes with a null or empty code send nothing.
					if (code == null || code.length() < 1)
					{
						return;
					}

					DictionaryLoader loader = DictionaryLoader.getInstance(appContext);
					// If no entry exists for the code, the message is still sent, with a null obj.
					TermEntry entry = (TermEntry)loader.getTerms().get(code);
		        	// The message goes to the handler given to the constructor, with what set to
		        	// 103.
		        	Message msg = handler.obtainMessage();
		        	msg.what = 103;
		        	msg.obj = entry;
		        	handler.sendMessage(msg);
				}
			}
		};

		buttonListener = new OnClickListener() {

			public void onClick(View view)
			{
				TermNode node = (TermNode)view.getTag();
				// Stored newlines are dropped and "<BR/>" becomes the line break. For example,
				// "a\n<BR/> b" becomes "a<BR/> b", then "a\n b", and after the trim and rejoin it
				// is "a\nb\n".
				String items = node.getContent().replace("\n", "");
				items = items.replace("<BR/>", "\n");
				String[] words = items.split("\n");
				StringBuilder builder = new StringBuilder();

				int size = words.length;

				for (int i = 0; i < size; i++)
				{
					String word = words[i].trim();
					builder.append(word + "\n");
				}
				// The node's title becomes the dialog title.
				CommonUtil.showAlertDialog(activity, node.getTitle(), builder.toString());
			}
		};

		selectorView.setOnClickListener(rowListener);
		DictionaryLoader loader = DictionaryLoader.getInstance(appContext);
		groups = loader.getGroups();

		// With no groups, the label stays unset and setTreeView is not called, so the container
		// stays empty.
		if (groups.size() > 0)
		{
			// The first group is shown by default.
			TermGroup group = (TermGroup)groups.get(0);
			selectedLabel.setText(group.getName());
        	setTreeView(group.getName());
		}
	}

	/**
	 * 선택 가능한 그룹 목록 다이얼로그를 보여준다.
	 */
	private void showChoiceDialog() 
	{
		// 그룹 정보가 0이면 반환한다.
		if (groups.size() == 0)
		{
			CommonUtil.showToast(appContext, "선택 가능한 항목이 없습니다.");
			return;
		}
		// Dialog labels are the group names, in list order.
		final String[] labels = new String[groups.size()];

		for (int loop = 0; loop < groups.size(); loop++)
		{
			final TermGroup group = (TermGroup)groups.get(loop);
			labels[loop] = group.getName();
		}
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
		// -1 means no item is checked when the dialog opens.
		builder.setSingleChoiceItems(labels, -1, new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				selectedValue = labels[which];

				// An empty group name is ignored, and the dialog stays open.
				if (selectedValue.length() == 0)
				{
					return;
				}
				selectedLabel.setText(selectedValue);
                // The tree is rebuilt before the dialog is closed on the next line.
                setTreeView(selectedValue);
                dialog.cancel();
            }
        }).setNegativeButton("취소", new DialogInterface.OnClickListener() 
		{
        	// Does nothing itself; the dialog closes when the button is pressed.
        	public void onClick(DialogInterface dialog, int which)
        	{
            }
        });
		builder.show();
	}

	/**
	 * 현재 항목과 다음 항목의 레벨에 따라 연결 뷰를 추가한다.
	 */
	private void addConnector(int nodeLevel, int nextNodeLevel)
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// Same level: the connector matches that level (1 to LawItemView, 2 to LawSectionView, 3
		// to GroupItemView). Level 0, or any level above 3, adds nothing.
		if (nodeLevel == nextNodeLevel)
		{
			if (nodeLevel == 1)
			{
		    	LawItemView view = new LawItemView(appContext);
	    		treeContainer.addView(view, params);
			}
			else if (nodeLevel == 2)
			{
		    	LawSectionView view = new LawSectionView(appContext);
	    		treeContainer.addView(view, params);
			}
			else if (nodeLevel == 3)
			{
		    	GroupItemView view = new GroupItemView(appContext);
	    		treeContainer.addView(view, params);
			}
		}
		else if (nodeLevel > nextNodeLevel)
		{
			// Moving to a shallower node: the connector is picked by the next node's level. For
			// example, 3 followed by 1 adds a LawItemView, and 1 followed by 0 adds a LawLinkView.
			if (nextNodeLevel == 0)
			{
		    	LawLinkView view = new LawLinkView(appContext);
	    		treeContainer.addView(view, params);
			}
			else if (nextNodeLevel == 1)
			{
		    	LawItemView view = new LawItemView(appContext);
	    		treeContainer.addView(view, params);
			}
			else if (nextNodeLevel == 2)
			{
		    	LawSectionView view = new LawSectionView(appContext);
	    		treeContainer.addView(view, params);
			}
			else if (nextNodeLevel == 3)
			{
		    	GroupItemView view = new GroupItemView(appContext);
	    		treeContainer.addView(view, params);
			}
		}
		else if (nodeLevel < nextNodeLevel)
		{
			// Moving to a deeper node: the connector is picked by the next node's level, and level
			// 4 reuses GroupItemView. For example, 1 followed by 2 adds a LawSectionView.
			switch (nextNodeLevel)
			{
				case 1:
			    	LawItemView view = new LawItemView(appContext);
		    		treeContainer.addView(view, params);
					break;
				case 2:
			    	LawSectionView view2 = new LawSectionView(appContext);
		    		treeContainer.addView(view2, params);
					break;
				case 3:
			    	GroupItemView view3 = new GroupItemView(appContext);
		    		treeContainer.addView(view3, params);
					break;
				case 4:
			    	GroupItemView view4 = new GroupItemView(appContext);
		    		treeContainer.addView(view4, params);
					break;
			}
		}
	}

	/**
	 * 선택한 그룹의 항목을 트리로 구성한다.
	 */
	private void setTreeView(String category)
	{
		// Clears the rows of any previously shown group so that a rebuild replaces them instead of
		// appending to them.
		this.treeContainer.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.FILL_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
		// A LawLinkView leads the tree and another one ends it (see below). Both are added even if
		// no group matches the category.
		LawLinkView firstView = new LawLinkView(appContext);
		this.treeContainer.addView(firstView, params);

		// 선택한 그룹의 항목들로 트리 메뉴를 구성한다.
		int size = groups.size();

		for (int index = 0; index < size; index++)
		{
			TermGroup group = (TermGroup)groups.get(index);

			// Groups are matched by name with no break, so every group with this name has its
			// nodes appended.
			if (category.equals(group.getName()))
			{
				List list = group.getNodes();
				int listSize = list.size();
				// Index of the last node. Rows at levels 1 to 3 use it to decide whether there is
				// a next node to connect to.
				int lastItem = listSize - 1;

				for (int loop = 0; loop < listSize; loop++)
				{
					TermNode item = (TermNode)list.get(loop);
					String description = item.getContent();
					// The level is stored as a string. A non-numeric value throws
					// NumberFormatException, and a value outside 0 to 3 produces no row.
					int nodeType = Integer.parseInt(item.getLevel());
					String title = item.getTitle();
					// Newlines inside the title are removed so that it shows on one line.
					title = title.replaceAll("\n", "");

					switch (nodeType)
					{
						case 0:
						{
							// isDetail only chooses between TermDetailView and TermHeaderView;
							// both branches then fill their view the same way.
							if (item.isDetail())
							{
						    	TermDetailView view = new TermDetailView(appContext);
						    	TextView textView = (TextView)view.findViewById(R.id.body_title);
						    	Button descriptionView = (Button)view.findViewById(R.id.descriptionButton);

								// The description button is hidden when the node has no content.
								if (description == null || description.length() < 1)
								{
									descriptionView.setVisibility(View.GONE);
								}
								else
								{
									descriptionView.setTag(item);
									descriptionView.setOnClickListener(buttonListener);
								}

								// The title is padded with one space on each side.
								String text = " " + title + " ";
								// The layout params are read and set back unchanged.
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
								textView.setText(text);
								textView.setLayoutParams(layoutParams);

								treeContainer.addView(view, params);

								// A level-0 row is always followed by a LawItemView, whatever the
								// next node's level; addConnector is not used here.
								LawItemView connectorView = new LawItemView(appContext);
								treeContainer.addView(connectorView, params);
								// The row title is clickable through rowListener, which looks up
								// this node's code.
								textView.setTag(item);
								textView.setOnClickListener(rowListener);
							}
							else
							{
						    	TermHeaderView view = new TermHeaderView(appContext);
						    	TextView textView = (TextView)view.findViewById(R.id.body_title);
						    	Button descriptionView = (Button)view.findViewById(R.id.descriptionButton);

								if (description == null || description.length() < 1)
								{
									descriptionView.setVisibility(View.GONE);
								}
								else
								{
									descriptionView.setTag(item);
									descriptionView.setOnClickListener(buttonListener);
								}

								String text = " " + title + " ";
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
								textView.setText(text);
								textView.setLayoutParams(layoutParams);

								treeContainer.addView(view, params);

								LawItemView connectorView = new LawItemView(appContext);
								treeContainer.addView(connectorView, params);
								textView.setTag(item);
								textView.setOnClickListener(rowListener);
							}
							break;
						}
						case 1:
						{
					    	TermBodyView view = new TermBodyView(appContext);
					    	TextView textView = (TextView)view.findViewById(R.id.body_title2);
					    	Button descriptionView = (Button)view.findViewById(R.id.descriptionButton2);

							if (description == null || description.length() < 1)
							{
								descriptionView.setVisibility(View.GONE);
							}
							else
							{
								descriptionView.setTag(item);
								descriptionView.setOnClickListener(buttonListener);
							}

							String text = " " + title + " ";
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
							textView.setText(text);

							treeContainer.addView(view, params);

							ImageView leftIcon = (ImageView)view.findViewById(R.id.body2Left);
							textView.setTag(item);
							textView.setOnClickListener(rowListener);

							// Only rows that have a next node get a connector. The last row at
							// level 1 or 2 gets none, and its icon is left unchanged.
							if (loop != lastItem)
							{
								TermNode nextItem = (TermNode)list.get(loop + 1);
								int firstLevel = Integer.parseInt(item.getLevel());
								int secondLevel = Integer.parseInt(nextItem.getLevel());
    							// For example, a level-1 node followed by a level-0 node calls
    							// addConnector(1, 0), which adds a LawLinkView, and the left icon
    							// below becomes news_bottom_circle_a.
    							addConnector(firstLevel, secondLevel);
    							
    							// When the next node is shallower, the left icon switches to
    							// news_bottom_circle_a.
    							if (firstLevel > secondLevel)
    							{
									leftIcon.setBackgroundResource(R.drawable.news_bottom_circle_a);
    							}
							}
							break;
						}
						case 2:
						{
					    	TermFooterView view = new TermFooterView(appContext);
					    	TextView textView = (TextView)view.findViewById(R.id.body_last_title);
					    	Button descriptionView = (Button)view.findViewById(R.id.descriptionButton3);

							if (description == null || description.length() < 1)
							{
								descriptionView.setVisibility(View.GONE);
							}
							else
							{
								descriptionView.setTag(item);
								descriptionView.setOnClickListener(buttonListener);
							}

							String text = " " + title + " ";
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
							textView.setText(text);

							treeContainer.addView(view, params);

							ImageView leftIcon = (ImageView)view.findViewById(R.id.bodyLastLeft);
							textView.setTag(item);
							textView.setOnClickListener(rowListener);

							// Same connector and icon rule as for level-1 rows, using this view's
							// bodyLastLeft icon.
							if (loop != lastItem)
							{
								TermNode nextItem = (TermNode)list.get(loop + 1);
								int firstLevel = Integer.parseInt(item.getLevel());
								int secondLevel = Integer.parseInt(nextItem.getLevel());
    							addConnector(firstLevel, secondLevel);
    							
    							if (firstLevel > secondLevel)
    							{
									leftIcon.setBackgroundResource(R.drawable.news_bottom_circle_a);
    							}
							}
							break;
						}
						case 3:
						{
					    	TermSectionView view = new TermSectionView(appContext);
					    	TextView textView = (TextView)view.findViewById(R.id.body_title3);
					    	Button descriptionView = (Button)view.findViewById(R.id.descriptionButton4);

							if (description == null || description.length() < 1)
							{
								descriptionView.setVisibility(View.GONE);
							}
							else
							{
								descriptionView.setTag(item);
								descriptionView.setOnClickListener(buttonListener);
							}

							String text = " " + title + " ";
							LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)textView.getLayoutParams();
							textView.setText(text);

							treeContainer.addView(view, params);

							ImageView leftIcon = (ImageView)view.findViewById(R.id.bodySectionLeft);
							ImageView topIcon = (ImageView)view.findViewById(R.id.imageView11);
							ImageView bottomIcon = (ImageView)view.findViewById(R.id.imageView12);
							textView.setTag(item);
							textView.setOnClickListener(rowListener);

							// A level-3 row is the only kind that changes its icons when it is the
							// last node in the list.
							if (loop != lastItem)
							{
								TermNode nextItem = (TermNode)list.get(loop + 1);
								int firstLevel = Integer.parseInt(item.getLevel());
								int secondLevel = Integer.parseInt(nextItem.getLevel());
    							addConnector(firstLevel, secondLevel);
    							
    							if (firstLevel > secondLevel)
    							{
									leftIcon.setBackgroundResource(R.drawable.news_bottom_circle_a);
    							}
							}
							else
							{
								// INVISIBLE rather than GONE keeps the space of the top and bottom
								// icons, so the row keeps its layout.
								topIcon.setVisibility(View.INVISIBLE);
								bottomIcon.setVisibility(View.INVISIBLE);
								leftIcon.setBackgroundResource(R.drawable.news_bottom_circle_a);
							}
							break;
						}
					}
				}
			}
		}
		// The trailing LawLinkView is added after all rows, whichever group was chosen.
		LawLinkView scrollLastView = new LawLinkView(appContext);
		this.treeContainer.addView(scrollLastView, params);
	}

	/**
	 * 트리 뷰 레이아웃을 세팅한다.
	 */
	protected void inflateLayout()
	{
		// getContext() returns the same context that was passed to super in the constructor.
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.land_tree_view, this, true);
	}
}
