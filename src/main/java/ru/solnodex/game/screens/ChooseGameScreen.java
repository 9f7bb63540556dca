/*
 * Builds the game-selection menu and its daily-bonus popup, with two stages that share
 * MyGame.polygonSpriteBatch: a stretched background stage and a fit-scaled UI stage that alone
 * receives input. The constructor lays out every actor in units of game.square18 around the screen
 * centre, builds the bonus popup once with createBonus, and may open it straight away. Tapping the
 * tile for the stored bonus day, once more than 12 hours have passed since the last claim, credits
 * coins. The tap then shows a result group through addGotBonus, which moves the stored day on
 * through 1 to 6 and saves the current time. render draws the background stage first and the UI
 * stage on top.
 */
package ru.solnodex.game.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Date;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Background;
import ru.solnodex.game.actors.Button;
import ru.solnodex.game.actors.ChestAnimated;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.actors.GlowAnimated;
import ru.solnodex.game.actors.MiniGameAnimated;
import ru.solnodex.game.actors.Tint;
import ru.solnodex.game.utility.LoadTexture;
import ru.solnodex.game.utility.MyPreferense;
import ru.solnodex.game.utility.Rectangle;

/**
 * Menu screen whose state lives partly in these fields and partly in MyPreferense, which keeps the
 * bonus day, last claim time, open counters and coins across launches.
 */
public class ChooseGameScreen implements Screen {
	Button buttonProstoiMobile;
	Button buttonPerevodnoiMobile;
	CommonActor angle_top;
	CommonActor angle_down;
	/**
	 * Starts true to match the checkbox's initial texture 8, so by default a claim pays double and
	 * requests a rewarded video.
	 */
	boolean rewardedOn=true;
	MyGame game;
	/**
	 * Built once by createBonus and reused: addBonus attaches it to the stage and the close button
	 * or a successful claim detaches it, keeping its children for the next showing.
	 */
	Group bonusGroupe=new Group();
	Group gotBonusGroupe=new Group();
	Button buttonBonusCheckbox;
	/**
	 * Holds the check buttons of tiles not yet collected; the checkbox listener fades them to
	 * clear or back to white together.
	 */
	ArrayList<Button> rewardedIcon=new ArrayList<Button>();
    private Stage stage;
	private Stage stageBackground;
	
	public ChooseGameScreen(final MyGame game) {
		this.game=game;
		// Both stages draw through the same shared batch; their world sizes are the screen size in
		// pixels at construction time.
		stage = new Stage(new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), MyGame.polygonSpriteBatch);
		stageBackground = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), MyGame.polygonSpriteBatch);
        // Only the UI stage is the input processor, so the background stage never receives
        // touches.
        Gdx.input.setInputProcessor(stage);
        MyPreferense.getInstance().setPrefPortrait(true);
        // The rewarded ad is preloaded only in a browser build and only for the two htmlPlatform
        // values checked here.
        if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)&&(MyGame.htmlPlatform=="ok"||MyGame.htmlPlatform=="vk")){
	        MyGame.loadRewardedAd();
        }
		Background background=new Background();
		background.setTexture(MyPreferense.getInstance().getBackground());
		background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		background.setPosition(0, 0);
		stageBackground.addActor(background);
	        
		CommonActor main_image=new CommonActor();
		main_image.setTexture(1);
		main_image.setSize(game.square18*14f, game.square18*14f);
        // Centres the square image horizontally; with square18 = 20 on a 400-pixel-wide screen, x
        // = 200 - 140 = 60 and the 280-pixel image spans 60 to 340.
        main_image.setPosition(Gdx.graphics.getWidth() / 2-game.square18*7f, Gdx.graphics.getHeight() / 2 -game.square18*6f);
		stage.addActor(main_image);
		
		CommonActor name_image=new CommonActor();
		name_image.setTexture(2);
		name_image.setSize(game.square18*13f, game.square18*8);
        name_image.setPosition(Gdx.graphics.getWidth() / 2-game.square18*6.5f, Gdx.graphics.getHeight() / 2 + game.square18*2f);
		stage.addActor(name_image);
		
		
		angle_top=new CommonActor();
		angle_top.setTexture(3);
		angle_top.setSize(game.square18*6.5f, game.square18*8);
		angle_top.setPosition(0, Gdx.graphics.getHeight()- game.square18*8);
		stage.addActor(angle_top);
		
		angle_down=new CommonActor();
		angle_down.setTexture(3);
		angle_down.setSize(game.square18*6.5f, game.square18*8);
		angle_down.setPosition(Gdx.graphics.getWidth()-game.square18*6.5f, 0);
		// The bottom-right corner reuses the top-left texture, flipped on both axes, so it mirrors
		// the top corner diagonally.
		angle_down.getSprite().flip(true, true);
		stage.addActor(angle_down);
		
		
		buttonProstoiMobile=new Button();
		buttonProstoiMobile.setTexture(0);
		buttonProstoiMobile.setSize(game.square18*9, game.square18*2.81f);
		// Subtracting 4.5 squares, half the 9-square width, centres the button; the second mode
		// button sits 3.5 squares lower with the same x.
		buttonProstoiMobile.setPosition(Gdx.graphics.getWidth() / 2-game.square18*4.5f, Gdx.graphics.getHeight() / 2 - game.square18*1.5f);
        buttonProstoiMobile.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		if(MyPreferense.getInstance().getPrefSound()){
        			LoadTexture.button_sound.play();
        		}
        		// The chosen mode (0 here, 1 for the other button) is saved before
        		// openRatingScreenOrRateUs replaces this screen.
        		MyPreferense.getInstance().setPrefGame(0);
        		
        		openRatingScreenOrRateUs();
                return true;
        	}
        });
		stage.addActor(buttonProstoiMobile);
		
		buttonPerevodnoiMobile=new Button();
		buttonPerevodnoiMobile.setTexture(2);
		buttonPerevodnoiMobile.setSize(game.square18*9, game.square18*2.81f);
		buttonPerevodnoiMobile.setPosition(Gdx.graphics.getWidth() / 2 -game.square18*4.5f, Gdx.graphics.getHeight() / 2 -game.square18*5f);
		buttonPerevodnoiMobile.addListener(new InputListener() {
        	@Override
        	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        		if(MyPreferense.getInstance().getPrefSound()){
        			LoadTexture.button_sound.play();
        		}
        		MyPreferense.getInstance().setPrefGame(1);
     
        		openRatingScreenOrRateUs();
                return true;
        	}
        });
		stage.addActor(buttonPerevodnoiMobile);
        
		Button buttonSettings=new Button();
			buttonSettings.setTexture(22);
			buttonSettings.setSize(game.square18*3f, game.square18*2.5f);
			// In a browser build the settings and bonus buttons move outward, to -6..-3 and +3..+6
			// squares from centre, leaving room for the 3-square mini-game actor at -1.5..+1.5;
			// elsewhere they sit at -3.75..-0.75 and +0.75..+3.75.
			if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
				buttonSettings.setPosition(Gdx.graphics.getWidth() / 2 -game.square18*6f, Gdx.graphics.getHeight() / 2 -game.square18*8.5f);
			}else{
				buttonSettings.setPosition(Gdx.graphics.getWidth() / 2 -game.square18*3.75f, Gdx.graphics.getHeight() / 2 -game.square18*8.5f);
			}
			buttonSettings.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	if(MyPreferense.getInstance().getPrefSound()){
		        		LoadTexture.button_sound.play();
		        	}
		        	game.setScreen(new SettingsScreen(game));
		            return true;
		        }
		    });
			stage.addActor(buttonSettings);
			Button buttonBonus=new Button();
			buttonBonus.setTexture(23);
				buttonBonus.setSize(game.square18*3f, game.square18*2.5f);
			if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
				buttonBonus.setPosition(Gdx.graphics.getWidth() / 2 +game.square18*3f, Gdx.graphics.getHeight() / 2 -game.square18*8.5f);
			}else{
				buttonBonus.setPosition(Gdx.graphics.getWidth() / 2 +game.square18*0.75f, Gdx.graphics.getHeight() / 2 -game.square18*8.5f);
			}
				buttonBonus.addListener(new InputListener() {
		        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
		        	if(MyPreferense.getInstance().getPrefSound()){
		        		LoadTexture.button_sound.play();
		        	}
		        	addBonus();
		            return true;
		        }
		    });
			stage.addActor(buttonBonus);
			
			if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
				MiniGameAnimated miniGame=new MiniGameAnimated(0.13f, "rus");
				miniGame.setPosition(Gdx.graphics.getWidth()/2-game.square18*1.5f, Gdx.graphics.getHeight() / 2 -game.square18*9.5f);
				miniGame.setSize(game.square18*3f, game.square18*3f);
				miniGame.addListener(new InputListener() {
			            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			            	if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
			            		MyGame.openLinkRu();
				        	}
			                return true;
			            }
			        });
				stage.addActor(miniGame);
				Label yandexLabel=new Label("Играй в Яндекс", game.labelStyle);
				// A zero-size label with centre alignment draws its text centred on the given
				// point, a pattern used for every label here.
				yandexLabel.setSize(0, 0);
				yandexLabel.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2 -game.square18*10.5f);
				yandexLabel.setAlignment(Align.center);
				stage.addActor(yandexLabel);
				
			}
			// The popup must be built before the check below, because addBonus only attaches the
			// already filled group.
			createBonus();
			// Nothing opens until the ADS open counter reaches 1. A stored bonus day of 0 marks a
			// fresh install: it is set to 1 without opening the popup, and since no claim time is
			// written the next launch past the 12-hour test opens it.
			if(MyPreferense.getInstance().getOpenTimesADS()>=1){
				if(MyPreferense.getInstance().getBonusDay()==0){
					MyPreferense.getInstance().setBonusDay(1);
				}else if(getBonusDayTime()>(MyPreferense.getInstance().getBonusDayTime()+43200000l)){
					// more than 12 hours since the last bonus
					addBonus();
				}
			}
	}
	
	/**
	 * Chooses the next screen after a mode is picked. A browser build always goes to RatingScreen,
	 * and so does a build where a review has been left. Otherwise the open counter runs 0 to 4,
	 * being incremented each time, and on the sixth pick it resets to 0 and RateUsScreen is shown
	 * instead.
	 */
	void openRatingScreenOrRateUs(){
		if(Gdx.app.getType().equals(Application.ApplicationType.WebGL)){
	    	game.setScreen(new RatingScreen(game));
		}else if(!MyPreferense.getInstance().getPrefLeftReview()){
	    	if(MyPreferense.getInstance().getOpenTimes()<5){
	    		MyPreferense.getInstance().setOpenTimes(MyPreferense.getInstance().getOpenTimes()+1);
	        	game.setScreen(new RatingScreen(game));
	    	}else{
	    		MyPreferense.getInstance().setOpenTimes(0);
	    		game.setScreen(new RateUsScreen(game));
	    	}
		}else{
			game.setScreen(new RatingScreen(game));
		}
	}
	
	/**
	 * Fills bonusGroupe with the backdrop, title, the double-reward caption and checkbox, six day
	 * tiles and a close button. The tiles form two rows of three with x offsets of -7.25, -2.25
	 * and +2.75 squares (5 squares apart for 4.5-wide tiles), the second row 6 squares lower; day
	 * n pays 100 × n coins.
	 */
	void createBonus(){
		Tint backgroundBonus=new Tint();
		backgroundBonus.setTexture(17);
		backgroundBonus.setSize(game.square18*17, game.square18*17);
		backgroundBonus.setPosition(Gdx.graphics.getWidth() / 2 -game.square18*8.5f, Gdx.graphics.getHeight() / 2 -game.square18*9f);
		bonusGroupe.addActor(backgroundBonus);
		Label labelBonus=new Label("Бонус", game.labelS2);
		labelBonus.setSize(0, 0);
        labelBonus.setPosition(Gdx.graphics.getWidth()/2, Gdx.graphics.getHeight() / 2 +game.square18*6.75f);
        labelBonus.setAlignment(Align.center);
		bonusGroupe.addActor(labelBonus);
		Label labelRewardedAd=new Label("X2 при просмотре рекламы", game.labelStyle);
		labelRewardedAd.setSize(0, 0);
		labelRewardedAd.setPosition(Gdx.graphics.getWidth() / 2 +game.square18*1.0f, Gdx.graphics.getHeight() / 2 -game.square18*8f);
		labelRewardedAd.setAlignment(Align.center);
		bonusGroupe.addActor(labelRewardedAd);
		
		buttonBonusCheckbox=new Button();
		buttonBonusCheckbox.setTexture(8);
		buttonBonusCheckbox.setSize(game.square18*2f, game.square18*2f);
		buttonBonusCheckbox.setPosition(Gdx.graphics.getWidth() / 2 -game.square18*6.5f, Gdx.graphics.getHeight() / 2 -game.square18*8.5f);
		buttonBonusCheckbox.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// Each tap flips rewardedOn and swaps the checkbox texture between 7 and 8, hiding
				// or showing the uncollected tiles' check icons to match.
				if(rewardedOn){
					rewardedOn=false;
					buttonBonusCheckbox.setTexture(7);
					for(Button rew:rewardedIcon){
						rew.setColor(Color.CLEAR);
					}
				}else{
					rewardedOn=true;
					buttonBonusCheckbox.setTexture(8);
					for(Button rew:rewardedIcon){
						rew.setColor(Color.WHITE);
					}
				}
	        	return true;
	            }
	    });
		bonusGroupe.addActor(buttonBonusCheckbox);
		// Every tile is created with rewarded false, so all six use texture 20 at 4.5 × 5.5
		// squares.
		addTintBonus(Gdx.graphics.getWidth() / 2 -game.square18*7.25f, Gdx.graphics.getHeight() / 2, 1, 100, false);
		addTintBonus(Gdx.graphics.getWidth() / 2 -game.square18*2.25f, Gdx.graphics.getHeight() / 2, 2, 200, false);
		addTintBonus(Gdx.graphics.getWidth() / 2 +game.square18*2.75f, Gdx.graphics.getHeight() / 2, 3, 300, false);
		addTintBonus(Gdx.graphics.getWidth() / 2 -game.square18*7.25f, Gdx.graphics.getHeight() / 2 -game.square18*6f, 4, 400, false);
		addTintBonus(Gdx.graphics.getWidth() / 2 -game.square18*2.25f, Gdx.graphics.getHeight() / 2 -game.square18*6f, 5, 500, false);
		addTintBonus(Gdx.graphics.getWidth() / 2 +game.square18*2.75f, Gdx.graphics.getHeight() / 2 -game.square18*6f, 6, 600, false);
		
		Button buttonX=new Button();
		buttonX.setTexture(12);
		buttonX.setSize(game.square18*1.7f, game.square18*1.7f);
		buttonX.setPosition(Gdx.graphics.getWidth() / 2 + game.square18*6.6f, Gdx.graphics.getHeight() / 2 + game.square18*6.0f);
		buttonX.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	if(MyPreferense.getInstance().getPrefSound()){
	        		LoadTexture.button_sound.play();
	        	}
	        	bonusGroupe.remove();
	            return true;
	        }
	    });
		bonusGroupe.addActor(buttonX);
	}
	/**
	 * Stage.addActor first removes the group from any current parent, so repeated calls show a
	 * single copy.
	 */
	void addBonus(){
		stage.addActor(bonusGroupe);
	}
	
	/**
	 * Adds one day tile: background, day and coin labels, a glow marker when this day is claimable
	 * now, a chest that is open for days already passed, a check icon, and a transparent touch
	 * area that performs the claim. The day and coin values are captured by the listener, so each
	 * tile pays its own amount.
	 */
	void addTintBonus(float x, float y, final int day, final int coin, boolean rewarded){
		Tint backgroundBonus=new Tint();
		if(rewarded){
			backgroundBonus.setTexture(21);
			backgroundBonus.setSize(game.square18*11f, game.square18*4.5f);
		}else{
			backgroundBonus.setTexture(20);
			backgroundBonus.setSize(game.square18*4.5f, game.square18*5.5f);
		}
		backgroundBonus.setPosition(x, y);
		bonusGroupe.addActor(backgroundBonus);
		Label label=new Label("день "+day, game.labelStyle);
		label.setSize(0, 0);
		// Label positions are offsets from the tile's lower-left corner, so the same layout works
		// for every tile position passed in.
		label.setPosition(backgroundBonus.getX()+game.square18*2.25f, backgroundBonus.getY()+game.square18*5.0f);
        label.setAlignment(Align.center);
		bonusGroupe.addActor(label);
		label=new Label(""+coin, game.labelStyle);
		label.setSize(0, 0);
		label.setPosition(backgroundBonus.getX()+game.square18*2.75f, backgroundBonus.getY()+game.square18*0.75f);
        label.setAlignment(Align.center);
		bonusGroupe.addActor(label);
        // The same claim test as the touch listener below, so the glow marks exactly the tile that
        // would pay now; it is evaluated once, when the popup is built.
        if(MyPreferense.getInstance().getBonusDay()==day&&getBonusDayTime()>(MyPreferense.getInstance().getBonusDayTime()+43200000l)){
        	GlowAnimated glowAnimated=new GlowAnimated(0.5f, "");
        	glowAnimated.setPosition(backgroundBonus.getX()+game.square18*1.5f, backgroundBonus.getY()-game.square18*1.0f);
        	glowAnimated.setSize(game.square18*1f, game.square18*1f);
        	bonusGroupe.addActor(glowAnimated);
        }
        
        CommonActor chest=new CommonActor();
        // A day below the stored bonus day was collected this cycle: with bonus day 3, tiles 1 and
        // 2 show open chests and the plain check texture.
        if(MyPreferense.getInstance().getBonusDay()>day){
        	chest.setTexture("chest_gold_open");
        }else{
        	chest.setTexture("chest_gold");
        }
        chest.setSize(game.square18*3f, game.square18*3f);
        chest.setPosition(backgroundBonus.getX()+game.square18*0.5f, backgroundBonus.getY()+game.square18*1.5f);
		bonusGroupe.addActor(chest);
		
		Button check=new Button();
		if(MyPreferense.getInstance().getBonusDay()>day){
			check.setTexture(8);
		}else{
			rewardedIcon.add(check);
			check.setTexture(13);
		}
		check.setSize(game.square18*1f, game.square18*1f);
		check.setPosition(backgroundBonus.getX()+game.square18*0.25f, backgroundBonus.getY()+game.square18*0.25f);
		bonusGroupe.addActor(check);
		
		// Added last, so it is the topmost child covering the tile's area and the first to be hit
		// by touches on it, ahead of the chest and labels beneath.
		Tint backgroundBonusTransparent=new Tint();
		backgroundBonusTransparent.setTexture(21);
		backgroundBonusTransparent.setColor(Color.CLEAR);
		backgroundBonusTransparent.setSize(game.square18*4.5f, game.square18*5.5f);
		backgroundBonusTransparent.setPosition(x, y);
		bonusGroupe.addActor(backgroundBonusTransparent);
		
		backgroundBonusTransparent.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	if(MyPreferense.getInstance().getPrefSound()){
	        		LoadTexture.button_sound.play();
	        	}
	        	// Before 12 hours have passed, or on another day's tile, the touch is consumed but
	        	// nothing is credited and the popup stays open. Only the stored bonus day's tile pays.
	        	if(MyPreferense.getInstance().getBonusDay()==day&&getBonusDayTime()>(MyPreferense.getInstance().getBonusDayTime()+43200000l)){
		        	bonusGroupe.remove();
		        	if(rewardedOn){
		        		// Double payout: claiming day 3 (300 coins) with the checkbox on adds 600.
		        		MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney()+coin*2);
			        	addGotBonus(true, coin);
		        		// Coins are already credited before the ad call, whether or not a video is
		        		// then shown.
		        		showRewardedAd();
		        	}else{
		        		MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney()+coin);
			        	addGotBonus(false, coin);
		        	}
	        	}
	            return true;
	            }
	    });
	}
	
	/**
	 * Shows the claim result and records the claim. show must match the caller's payout, since the
	 * label prints coin × 2 when true and coin otherwise. The stored day then advances and wraps
	 * after 6, so day 6 becomes 7 and is reset to 1. The current time is stored, which starts the
	 * next 12-hour wait checked by the constructor and the tiles.
	 */
	void addGotBonus(boolean show, int coin){
		Rectangle transparency = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Color.BLACK);
		// Alpha 0.3 on black dims the screen; being the group's first child, it lies behind every
		// other actor of the result popup.
		transparency.getColor().a=0.3f;
		gotBonusGroupe.addActor(transparency);
		
		Tint backgroundBonus=new Tint();
		backgroundBonus.setTexture(17);
		backgroundBonus.setSize(game.square18*17, game.square18*17);
		backgroundBonus.setPosition(Gdx.graphics.getWidth() / 2 -game.square18*8.5f, Gdx.graphics.getHeight() / 2 -game.square18*9f);
		gotBonusGroupe.addActor(backgroundBonus);
		if(show){
			Label labelBonus=new Label("Бонус\n"+coin*2+" монет", game.labelStyle);
			labelBonus.setSize(0, 0);
			labelBonus.setFontScale(MyGame.scale_with_coof*0.8f);
	        labelBonus.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2 + game.square18*5.15f);
	        labelBonus.setAlignment(Align.center);
			gotBonusGroupe.addActor(labelBonus);	
		}else{
			Label labelBonus=new Label("Бонус\n"+coin+" монет", game.labelStyle);
			labelBonus.setSize(0, 0);
			labelBonus.setFontScale(MyGame.scale_with_coof*0.8f);
	        labelBonus.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2 + game.square18*5.15f);
	        labelBonus.setAlignment(Align.center);
			gotBonusGroupe.addActor(labelBonus);	
		}
		
		ChestAnimated chestAnimated=new ChestAnimated(0.4f, "");
		chestAnimated.setPosition(Gdx.graphics.getWidth() / 2 -game.square18*0.6f, Gdx.graphics.getHeight() / 2 -game.square18*1f);
		chestAnimated.setSize(game.square18*1f, game.square18*1f);
		gotBonusGroupe.addActor(chestAnimated);
		chestAnimated.addAction(sequence(delay(1.5f),run(new Runnable(){
            @Override
            public void run(){
            }
          })));
		
		Button buttonX=new Button();
		buttonX.setTexture(12);
		buttonX.setSize(game.square18*1.7f, game.square18*1.7f);
		buttonX.setPosition(Gdx.graphics.getWidth() / 2 + game.square18*6.6f, Gdx.graphics.getHeight() / 2 + game.square18*6.0f);
		buttonX.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	if(MyPreferense.getInstance().getPrefSound()){
	        		LoadTexture.button_sound.play();
	        	}
	        	gotBonusGroupe.remove();
	            return true;
	        }
	    });
		gotBonusGroupe.addActor(buttonX);
		Button buttonOk=new Button();
		buttonOk.setTexture(17);
		buttonOk.setSize(game.square18*9f, game.square18*3f);
		buttonOk.setPosition(Gdx.graphics.getWidth() / 2-game.square18*4.5f, Gdx.graphics.getHeight() / 2 -game.square18*7.5f);
		buttonOk.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	if(MyPreferense.getInstance().getPrefSound()){
	        		LoadTexture.button_sound.play();
	        	}
	        	gotBonusGroupe.remove();
	            return true;
	        }
	    });
		gotBonusGroupe.addActor(buttonOk);
		// Attaching before updating the preferences means the stored day and time change only
		// after the result group is on the stage.
		stage.addActor(gotBonusGroupe);
		MyPreferense.getInstance().setBonusDay(MyPreferense.getInstance().getBonusDay()+1);
		if(MyPreferense.getInstance().getBonusDay()>6){
			MyPreferense.getInstance().setBonusDay(1);
		}
		MyPreferense.getInstance().setBonusDayTime(getBonusDayTime());
	}
	
	/**
	 * A variant result popup showing the coin amount over a pulsing image, with one close button;
	 * it advances and wraps the bonus day and stores the claim time exactly as the two-argument
	 * version does.
	 */
	void addGotBonus(int coin){
		Rectangle transparency = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), Color.BLACK);
		transparency.getColor().a=0.3f;
		gotBonusGroupe.addActor(transparency);
		
		Tint backgroundBonus=new Tint();
		backgroundBonus.setTexture(17);
		backgroundBonus.setSize(game.square18*15, game.square18*15);
		backgroundBonus.setPosition(Gdx.graphics.getWidth() / 2 -game.square18*7.5f, Gdx.graphics.getHeight() / 2 -game.square18*7.5f);
		gotBonusGroupe.addActor(backgroundBonus);
		
		Label labelBonus=new Label("Ваш Бонус!\n"+coin, game.labelS2);
		labelBonus.setSize(0, 0);
        labelBonus.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2 + game.square18*4.75f);
        labelBonus.setAlignment(Align.center);
		gotBonusGroupe.addActor(labelBonus);
		
		CommonActor labelMigaet=new CommonActor();
		labelMigaet.setTexture(11);
		labelMigaet.setSize(game.square18*6f, game.square18*6f);
		labelMigaet.setPosition(backgroundBonus.getX()+backgroundBonus.getWidth()/2-game.square18*3f, backgroundBonus.getY()+backgroundBonus.getHeight()/2-game.square18*3f);
		gotBonusGroupe.addActor(labelMigaet);
		// Origin alignment 1 is libGDX's Align.center, so the pulse below scales the image around
		// its middle rather than its corner.
		labelMigaet.setOrigin(1);
		// One pulse cycle takes 4 seconds, growing to double size over 1.5 s and shrinking back
		// over 2.5 s, repeated until the group is removed.
		labelMigaet.addAction(forever(sequence(Actions.scaleTo(2f, 2f, 1.5f), Actions.scaleTo(1f, 1f, 2.5f))));
		
		CommonActor bonus=new CommonActor();
		bonus.setTexture(13);
		bonus.setSize(game.square18*3f, game.square18*3f);
		bonus.setPosition(backgroundBonus.getX()+backgroundBonus.getWidth()/2-game.square18*1.5f, backgroundBonus.getY()+backgroundBonus.getHeight()/2-game.square18*1.5f);
		gotBonusGroupe.addActor(bonus);
		
		Button button=new Button();
		button.setTexture(20);
		button.setSize(game.square18*3f, game.square18*2.5f);
		button.setPosition(backgroundBonus.getX()+backgroundBonus.getWidth()/2-game.square18*1.5f, backgroundBonus.getY()+backgroundBonus.getHeight()/2-game.square18*5.5f);
		button.addListener(new InputListener() {
	        public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
	        	if(MyPreferense.getInstance().getPrefSound()){
	        		LoadTexture.button_sound.play();
	        	}
	        	gotBonusGroupe.remove();
	            return true;
	            }
	    });
		gotBonusGroupe.addActor(button);
		stage.addActor(gotBonusGroupe);
		MyPreferense.getInstance().setBonusDay(MyPreferense.getInstance().getBonusDay()+1);
		if(MyPreferense.getInstance().getBonusDay()>6){
			MyPreferense.getInstance().setBonusDay(1);
		}
		MyPreferense.getInstance().setBonusDayTime(getBonusDayTime());
	}
	
	/**
	 * Wall-clock milliseconds since the epoch; every 12-hour test compares this against the stored
	 * claim time, so moving the device clock moves the window.
	 */
	long getBonusDayTime(){
		Date dateLong=new Date();
		return dateLong.getTime();
	}
	
	@Override
	public void render(float deltaTime) {
		// Clears to white each frame, then draws the background stage and the UI stage in turn.
		Gdx.gl.glClearColor(1,1,1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stageBackground.act();
        // Each stage's viewport is applied right before its draw, because the two stages use
        // different viewports on one shared batch.
        stageBackground.getViewport().apply();
        stageBackground.draw();
        stage.act();
        stage.getViewport().apply();
        stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	// Both viewports are updated with centred cameras: the stretch viewport fills the window,
	// while the fit viewport keeps the construction-time aspect ratio and may letterbox.
	stageBackground.getViewport().update(width, height, true);
	stageBackground.getViewport().apply();
	stage.getViewport().update(width, height, true);
    stage.getViewport().apply();
		
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		// The stages were given an external batch, so disposing them leaves
		// MyGame.polygonSpriteBatch to its owner.
		stage.dispose();
		stageBackground.dispose();
	}
	
	private void showRewardedAd() {

        // Without a service interface, for example on a platform that supplies none, the video
        // request is skipped and the doubled coins are kept.
        if (game.serviceInterface != null) {

        	game.serviceInterface.showRewardedVideoAd();
        }
    }
	/**
	 * Banner height from the platform service, or 0 when no service interface exists.
	 */
	public float getBannerHeight() {

        if (game.serviceInterface != null) {

            return game.serviceInterface.getBannerHeight();
        }

        return 0f;
    }
}
