/*
 * Lets the user browse folders, starting at /mnt/, and pick a file, which is returned to the
 * launching activity as a file Uri. fill lists one folder as Item rows, with directories first and
 * then files, each group sorted, plus a ".." row for the parent folder, and binds them through
 * FileArrayAdapter. onListItemClick checks the tapped row's image tag. Folder and parent rows
 * refill the list for that path, and any other row goes to onFileClick, which sets RESULT_OK with
 * the Uri and finishes. currentDir tracks the folder on screen.
 */
package com.caldevex.fexplorer;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.caldevex.sfa.R;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileChooser extends ListActivity {
    private File currentDir;
    private FileArrayAdapter adapter;
    /**
     * Set to true only when the launching intent's action is ACTION_GET_CONTENT.
     */
    private boolean mReturnIntent = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("fexplorer", "FileChooser");
        currentDir = new File("/mnt/");

        if (Intent.ACTION_GET_CONTENT.equals(getIntent().getAction())) {
            mReturnIntent = true;
        }
        fill(currentDir);
    }
    private void fill(File f)
    {
        // listFiles can return null for an unreadable path. The loop then throws, the catch below
        // swallows it, and the list shows only the parent row.
        File[]dirs = f.listFiles();

        this.setTitle("Current Dir: "+f.getName());
        List<Item>dir = new ArrayList<Item>();
        List<Item>fls = new ArrayList<Item>();
        try{
            for(File ff: dirs)
            {
                Date lastModDate = new Date(ff.lastModified());
                DateFormat formater = DateFormat.getDateTimeInstance();
                String date_modify = formater.format(lastModDate);
                if(ff.isDirectory()){


                    File[] fbuf = ff.listFiles();
                    // Subfolders that cannot be listed count as 0. Only a count of 1 gets "item",
                    // so 0 shows "0 items" and 1 shows "1 item".
                    int buf = 0;
                    if(fbuf != null){
                        buf = fbuf.length;
                    }
                    else buf = 0;
                    String num_item = String.valueOf(buf);
                    if(buf == 1) num_item = num_item + " item";
                    else num_item = num_item + " items";

                    dir.add(new Item(ff.getName(),num_item,date_modify,ff.getAbsolutePath(),"directory_icon"));
                }
                else
                {
                    fls.add(new Item(ff.getName(),ff.length() + " Byte", date_modify, ff.getAbsolutePath(),"file_icon"));
                }
            }
        }catch(Exception e)
        {
            // unreadable directory: show whatever was collected
        }
        // Each group is sorted by Item's natural ordering. Appending files after directories keeps
        // every folder above every file.
        Collections.sort(dir);
        Collections.sort(fls);
        dir.addAll(fls);
        // The ".." row is left out for any folder named "mnt", in any letter case, so browsing
        // cannot climb above /mnt.
        if(!f.getName().equalsIgnoreCase("mnt"))
            dir.add(0,new Item("..","Parent Directory","",f.getParent(),"directory_up"));
        adapter = new FileArrayAdapter(FileChooser.this,R.layout.file_view,dir);
        this.setListAdapter(adapter);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Item o = adapter.getItem(position);
        // Rows are routed by their icon tag: "directory_icon" and "directory_up" rows navigate,
        // and every other row is treated as a file.
        if(o.getImage().equalsIgnoreCase("directory_icon")||o.getImage().equalsIgnoreCase("directory_up")){
            currentDir = new File(o.getPath());
            fill(currentDir);
        }
        else
        {
            onFileClick(o);
        }
    }
    private void onFileClick(Item o)
    {
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(new File(o.getPath())));
        setResult(RESULT_OK, intent);
        finish();
    }

}
