/*
 * Settings screen that edits a draft map of string values, laid out as paged toggle buttons and
 * six-character text boxes, and hands the draft to WolfswornMod.saveSettings on Save. Each toggle,
 * page or reset click calls rebuildWidgets, which reruns init from the draft, so edits and the
 * page index survive. On a remote server, the edit widgets are disabled and a fixed note replaces
 * the status message.
 */
package com.example.wolfsworn.client;

import com.example.wolfsworn.WolfswornMod;

import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class WolfConfigScreen extends Screen {
    private final Screen parent;
    /**
     * Filled once when the screen is built; every edit writes here until Save.
     */
    private final Map<String,String> draft = WolfswornMod.editableSettings();
    private String message = ""; private int page=0;
    public WolfConfigScreen(Screen parent){super(Component.literal("Wolfsworn settings"));this.parent=parent;}

    /**
     * True only when connected without an integrated server, meaning a remote multiplayer session.
     */
    private boolean readonly(){return minecraft.getConnection()!=null&&!minecraft.hasSingleplayerServer();}
    @Override protected void init(){
        // Rows are 25 pixels tall between the top at 40 and the bottom bar, so a height of 355
        // fits 10 per page, and 23 settings make 3 pages. The clamp keeps page valid after a
        // resize.
        int x=width/2-160, perPage=Math.max(1,(height-105)/25), pages=(WolfswornMod.SETTINGS.size()+perPage-1)/perPage; page=Math.clamp(page,0,pages-1);
        // Using i%perPage restarts each page at the top row.
        for(int i=page*perPage;i<Math.min(WolfswornMod.SETTINGS.size(),(page+1)*perPage);i++){WolfswornMod.Setting s=WolfswornMod.SETTINGS.get(i);int y=40+(i%perPage)*25;
            // Toggles flip the stored "true"/"false" string and rebuild to refresh their label.
            // Other settings get an inactive label button and a box whose responder stores every
            // keystroke unchecked.
            if(s.toggle()){Button b=Button.builder(Component.literal(s.label()+": "+(Boolean.parseBoolean(draft.get(s.key()))?"ON":"OFF")),t->{draft.put(s.key(),Boolean.toString(!Boolean.parseBoolean(draft.get(s.key()))));rebuildWidgets();}).bounds(x,y,320,20).build();b.active=!readonly();addRenderableWidget(b);}else{Button label=Button.builder(Component.literal(s.label()),t->{}).bounds(x,y,240,20).build();label.active=false;addRenderableWidget(label);EditBox box=new EditBox(font,x+245,y,75,20,Component.literal(s.label()));box.setMaxLength(6);box.setValue(draft.get(s.key()));box.setResponder(v->draft.put(s.key(),v));box.setEditable(!readonly());box.setTooltip(Tooltip.create(Component.literal("Range: "+s.min()+"–"+s.max()+". Default: "+s.defaultValue())));addRenderableWidget(box);} }
        Button prev=Button.builder(Component.literal("<"),b->{page--;rebuildWidgets();}).bounds(x,height-54,30,20).build();prev.active=page>0;addRenderableWidget(prev);Button next=Button.builder(Component.literal(">"),b->{page++;rebuildWidgets();}).bounds(x+35,height-54,30,20).build();next.active=page+1<pages;addRenderableWidget(next);
        // Only the draft changes here; nothing applies until Save.
        Button reset=Button.builder(Component.literal("Reset"),b->{for(WolfswornMod.Setting s:WolfswornMod.SETTINGS)draft.put(s.key(),s.defaultValue());message="Defaults set. Save to apply.";rebuildWidgets();}).bounds(x+70,height-54,75,20).build();reset.active=!readonly();addRenderableWidget(reset);
        // A failure's message becomes the status line, and the draft is kept for correction.
        Button save=Button.builder(Component.literal("Save"),b->{if(readonly())return;try{WolfswornMod.saveSettings(draft);message="Saved and applied.";}catch(Exception e){message=e.getMessage();}}).bounds(x+150,height-54,80,20).build();save.active=!readonly();addRenderableWidget(save);
        addRenderableWidget(Button.builder(Component.literal("Done"),b->onClose()).bounds(x+235,height-54,85,20).build());
    }
    /**
     * The note is cut to the screen width minus a 10-pixel margin on each side.
     */
    @Override public void extractRenderState(GuiGraphicsExtractor g,int mx,int my,float dt){super.extractRenderState(g,mx,my,dt);g.text(font,title,width/2-font.width(title)/2,14,0xFFFFFFFF,false);String note=readonly()?"Server owner controls these settings. Edit the server config.":message;g.text(font,font.plainSubstrByWidth(note,width-20),10,height-22,0xFFFFD983,false);} 
    @Override public void onClose(){minecraft.setScreenAndShow(parent);}
}
