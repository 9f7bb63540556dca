package ru.solnodex.game.screens;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Button;
import ru.solnodex.game.actors.ButtonUser;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.actors.Tint;
import ru.solnodex.game.utility.LoadTexture;
import ru.solnodex.game.utility.MyPreferense;
import ru.solnodex.game.utility.Rectangle;

public class GameScreen implements Screen {

	final MyGame game;
	private Stage stage;
	private Stage stageBackground;
	Rectangle blackPlaska;
	Tint tintGoldUser, tintOpponent1, tintOpponent2, tintOpponent3;
	Button buttonHome, buttonSound;
	ArrayList<Card> arrayKartyOpponent2, arrayKartyOpponent3;
	 
	Group exit_group;
	
	Group finish_group;
	
	ButtonUser buttonUser;
	
	int crownTexture, winMoney;
	boolean konecIgri;
	
	Label labelOpponent1, labelOpponent2, labelOpponent3;
	float sceneWidth;
	String place;
	int switchUserCondition;
	
	KtoHodit ktoHodit;
	
	int vzal = 1;
	
	ArrayList<Card> arrayKartyOpponent1 = new ArrayList<Card>();
	int playersCount = 4;
	
	boolean playerCanMove = false;
	

    public void createPlaska(){
 		 
		// Bottom bar 2.6 squares high at 60% opacity. The gold tint covers the same area, flipped
		// vertically.
		blackPlaska = new Rectangle(0, 0, sceneWidth, game.square18 * 2.6f, Color.BLACK);
		blackPlaska.getColor().a = 0.6f;
		
		tintGoldUser = new Tint();
		tintGoldUser.setTexture(7);
		tintGoldUser.setSize(sceneWidth, game.square18 * 2.6f);
		tintGoldUser.setPosition(0, 0);
		tintGoldUser.getSprite().flip(false, true);
		
		tintOpponent1 = new Tint();
		tintOpponent1.setTexture(16);
		tintOpponent1.setSize(6 * game.square18, 2.5f * game.square18);
		// Side panels sit 4.5 squares below the top, the centre one 2 squares below it. Example:
		// square18 = 40, screenHeight = 800, no banner gives y = 620 for the sides and y = 720 for
		// the centre.
		tintOpponent1.setPosition(0, MyGame.screenHeight - 4.5f * game.square18 + getBannerHeight());
		
		tintOpponent2 = new Tint();
		tintOpponent2.setTexture(16);
		tintOpponent2.setSize(6 * game.square18, 2.5f * game.square18);
		tintOpponent2.setPosition(sceneWidth /  2 - 3 * game.square18, MyGame.screenHeight - 2 * game.square18 + getBannerHeight());
		
		tintOpponent3 = new Tint();
		tintOpponent3.setTexture(16);
		tintOpponent3.setSize(6 * game.square18, 2.5f * game.square18);
		tintOpponent3.setPosition(sceneWidth - 6 * game.square18, MyGame.screenHeight - 4.5f * game.square18 + + getBannerHeight());
		
		// only the opponent panels in play are shown
		if(playersCount == 2){
			stage.addActor(tintOpponent2);
		} else
		if(playersCount == 3){
			stage.addActor(tintOpponent1);
			stage.addActor(tintOpponent3);
		} else
		 if(playersCount == 4){
				stage.addActor(tintOpponent1);
				stage.addActor(tintOpponent2);
				stage.addActor(tintOpponent3);
			}
		
		// All three labels are added whatever playersCount is; only the panels depend on it.
		stage.addActor(labelOpponent1);
		stage.addActor(labelOpponent2);
		stage.addActor(labelOpponent3);
	 
	} 

	public void setTextOpponent(ArrayList<Card> arrayKartyOpponent, String num){
		// Lists are matched by reference, not by content. A copy or any other list changes no
		// label.
		if(arrayKartyOpponent == arrayKartyOpponent1){
			labelOpponent1.setText(num);
		} else
		if(arrayKartyOpponent == arrayKartyOpponent2){
			labelOpponent2.setText(num);
		} else 
		if(arrayKartyOpponent == arrayKartyOpponent3){
			labelOpponent3.setText(num);
		}
		
	}
	
	private void openExit(){
		
		// Each home press builds a new group, and the field keeps only the newest one, which
		// cancel removes.
		exit_group = new Group();
		
		Tint tintExit = new Tint();
		tintExit.setTexture(0);
		tintExit.setSize(12 * game.square18, 7 * game.square18);
		// Every position adds getBannerHeight() once, when the actor is created, so later banner
		// changes do not move it.
		tintExit.setPosition(sceneWidth / 2 - 6 * game.square18, game.square18 * 0.5f + 0 + getBannerHeight());
		exit_group.addActor(tintExit);
		
		// text
				Label vihodIzIgri = new Label("Выйти из игры?", game.labelStyle);
				// With zero size and centre alignment, the position is the text's centre point.
				vihodIzIgri.setSize(0, 0);
				vihodIzIgri.setPosition(sceneWidth / 2, 6.5f * game.square18 + getBannerHeight());
				vihodIzIgri.setAlignment(Align.center);
				vihodIzIgri.setTouchable(Touchable.disabled);
				exit_group.addActor(vihodIzIgri);

		Button buttonExit = new Button();
		buttonExit.setTexture(20);
		buttonExit.setSize(3 * game.square18, 2.5f * game.square18);
		buttonExit.setPosition(sceneWidth / 2 - 4 * game.square18, 0 + 3 * game.square18 + getBannerHeight());
		buttonExit.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
					
					game.setScreen(new RatingScreen(game));
					return true;
					
				}
			});

		exit_group.addActor(buttonExit);
	
	        
		// ОТМЕНА
		Button button_cancel = new Button();
		button_cancel.setTexture(12);
		button_cancel.setSize(3 * game.square18, 2.5f * game.square18);
		button_cancel.setPosition(sceneWidth / 2 + 1 * game.square18, 0 + 3 * game.square18 + getBannerHeight());
		button_cancel.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {

					if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
					
					if(exit_group != null){
						exit_group.remove();
					}

					return true;
				}
			});

		exit_group.addActor(button_cancel);
		
		stage.addActor(exit_group); 
		
	    
	
	}
	
	/**
	 * The parameters are final because the confirm listener captures them and passes them on to
	 * openFinish.
	 */
	private void openFinishWhenPlaying(final int crownTexture, final int winMoney, final String place){
			
			finish_group = new Group();
			
			CommonActor crown = new CommonActor();
			crown.setTexture(crownTexture);
			crown.setSize(4 * game.square18, 2.5f * game.square18);
			crown.setPosition(sceneWidth / 2 - 2 * game.square18, 6.5f * game.square18 + 0 + getBannerHeight());
			finish_group.addActor(crown);
			
			CommonActor tintFinish = new CommonActor();
			tintFinish.setTexture(10);
			tintFinish.setSize(7 * game.square18, 2 * game.square18);
			tintFinish.setPosition(sceneWidth / 2  - 7/2f * game.square18, 4.5f * game.square18 + 0 + getBannerHeight());
			finish_group.addActor(tintFinish);
			
			// text
			Label finishGame = new Label(place, game.labelStyle);
			finishGame.setSize(0, 0);
			finishGame.setPosition(sceneWidth / 2, 5.7f * game.square18 + 0 + getBannerHeight());
			finishGame.setAlignment(Align.center);
			finishGame.setTouchable(Touchable.disabled);
			finish_group.addActor(finishGame);
			
			Label finishMoney = new Label("+"+winMoney, game.labelStyle);
			finishMoney.setSize(0, 0);
			finishMoney.setPosition(sceneWidth / 2, 4.5f * game.square18 + 0 + getBannerHeight());
			finishMoney.setAlignment(Align.center);
			finishMoney.setTouchable(Touchable.disabled);
			finish_group.addActor(finishMoney);
			
			Label zakottitIgru = new Label("Закончить партию?", game.labelStyle);
			zakottitIgru.setSize(0, 0);
			zakottitIgru.setPosition(sceneWidth / 2, 3.7f * game.square18 + getBannerHeight());
			zakottitIgru.setAlignment(Align.center);
			zakottitIgru.setTouchable(Touchable.disabled);
			finish_group.addActor(zakottitIgru);
			
			Button buttonFinish = new Button();
			buttonFinish.setTexture(20);
			buttonFinish.setSize(3 * game.square18, 2.5f * game.square18);
			buttonFinish.setPosition(sceneWidth / 2 - 4 * game.square18, 0.5f * game.square18 + 0 + getBannerHeight());
			buttonFinish.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						
						if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
						
						openFinish(crownTexture, winMoney, place);
						return true;

					}
				});

			finish_group.addActor(buttonFinish);
		
		        
			// ОТМЕНА
			Button button_cancel = new Button();
			button_cancel.setTexture(12);
			button_cancel.setSize(3 * game.square18, 2.5f * game.square18);
			button_cancel.setPosition(sceneWidth / 2 + 1 * game.square18, 0.5f * game.square18 + 0 + getBannerHeight());
			button_cancel.addListener(new InputListener() {
					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						

						if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
						
						if(finish_group != null){
							finish_group.remove();
						}

						return true;
					}
				});

			finish_group.addActor(button_cancel); 
			
			stage.addActor(finish_group);   
	}
	
	
	/**
	 * The values are stored in fields so createFinishGroup can rebuild the same result later, also
	 * from addRewardedCoins.
	 */
	private void openFinish(int crownTexture, int winMoney, String place){
		
		this.crownTexture = crownTexture;
		this.winMoney = winMoney;
		this.place = place;
		
		// The turn state is set to THE_END at once, while the result group appears only after the
		// 1 s delay.
		ktoHodit = KtoHodit.THE_END;
		
		if(finish_group != null){
			finish_group.remove();
		}
		
		stage.addAction(Actions.sequence(Actions.delay(1), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				createFinishGroup();
				
			}
		})));
  
	}
	
	public void createFinishGroup(){
		
		// The flag is set before the result group is built.
		konecIgri = true;
		
		new FinishGroup(game, stage, crownTexture, winMoney, place);
		
		// The ad opens 1.5 s after the result group appears.
		stage.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
			
				showAd();
				
			}
		})));
		
		
	
	}

	
	
	public void sozdaemSendvic(){
		
		buttonHome = new Button();
		buttonHome.setTexture(18);
		buttonHome.setSize(2 * game.square18, 1.5f * game.square18);
		buttonHome.setPosition(sceneWidth - 2.1f * game.square18, MyGame.screenHeight - 1.75f *  game.square18 + getBannerHeight());
		buttonHome.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					if(MyPreferense.getInstance().getPrefSound()){ LoadTexture.button_sound.play();}
					
					openExit();
					return true;

				}
		});
		
		stage.addActor(buttonHome);
		
		buttonSound = new Button();
		if(MyPreferense.getInstance().getPrefSound()){
			buttonSound.setTexture(10);
	
		} else {
			buttonSound.setTexture(9);
		}
		buttonSound.setSize(2 * game.square18, 1.5f * game.square18);
		buttonSound.setPosition(sceneWidth - 4.2f * game.square18, MyGame.screenHeight - 1.75f *  game.square18 + getBannerHeight());
		stage.addActor(buttonSound);
		buttonSound.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					
					// The click sound plays only when sound is being turned on, after the
					// preference is set; turning sound off is silent.
					if (MyPreferense.getInstance().getPrefSound()){
						MyPreferense.getInstance().setPrefSound(false);
						buttonSound.setTexture(9);
						
					} else {
						MyPreferense.getInstance().setPrefSound(true); 
						buttonSound.setTexture(10);
						
						if(MyPreferense.getInstance().getPrefSound()){LoadTexture.button_sound.play();}
					}
					
					return true;

				}
		});
	}
	
	 
	
	enum KtoVzal {
		OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY
	}
	
	enum KtoPodkidivaet {
		OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, EMPTY, NOT_EMPTY, NOBODY
	}
	
	enum KtoHodit {
		DRAW, OPPONENT1, OPPONENT2, OPPONENT3, PLAYER, THE_END
	}
	
	enum Win {
		DRAW, PLAYER, OPPONENT1, OPPONENT2, OPPONENT3 
	}
	
	enum KtoBiet {
		OPPONENT1, OPPONENT2, OPPONENT3, PLAYER
	}
	
	
	private void botBietSopernikDelay(final ArrayList<Card> arrayKartyKtoBiet){
		
		// Does nothing while switchUserCondition equals vzal. Otherwise it drops the user's
		// button, blocks the player and lets the bot move 0.3 s later.
		if(switchUserCondition != vzal){
			if(buttonUser != null){
				buttonUser.remove();
			}
		} else {
			return;
		}
		// Cleared before the delay so the player cannot act in the 0.3 s gap before the bot's
		// move.
		playerCanMove = false;
		
		stage.addAction(Actions.sequence(Actions.delay(0.3f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				
				// A null list makes the delayed step do nothing, but the player stays blocked.
				if(arrayKartyKtoBiet != null){
				
				// The game type from preferences picks the move routine: 1 and 4 have their own,
				// every other value uses bietSopernik.
				if(MyPreferense.getInstance().getPrefGame() == 1){
					perevoditSopernik(arrayKartyKtoBiet);
				} else
				if(MyPreferense.getInstance().getPrefGame() == 4){
					bietSopernikJaponskij(arrayKartyKtoBiet);
				} else {
					bietSopernik(arrayKartyKtoBiet);
				}
			
				}
		
			}
		})));
		
		
	}
	 
	
	@Override
	public void hide() {
		
		
	}
	
	@Override
	public void dispose() {
		 
		 // Both stages are owned by this screen and freed here.
		 stage.dispose();
		 stageBackground.dispose();
		
	}

	@Override
	public void show() {
		 
		
	}

	@Override
	public void pause() {
		
		
	}

	@Override
	public void resume() {
		
		
	}
	
	public void addRewardedCoins(){
		
		// Each call adds 500 to the stored money.
		MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + 500);
		
		if(finish_group != null){
			finish_group.remove();
		}
		
		// Rebuilds the result from the fields openFinish stored; before any openFinish they still
		// hold 0, 0 and null. This also schedules showAd again.
		createFinishGroup();
		
	}
	
	private void showAd(){
		
		if(game.serviceInterface != null){
			game.serviceInterface.showInterstitialAd();
		}  
		
		if(game.serviceInterface != null){  
			System.out.println("showAd banner game.serviceInterface.getBannerHeight() " + game.serviceInterface.getBannerHeight());
			if(game.serviceInterface != null){
				game.serviceInterface.showBanner();
			}
		}
	}
	
	public void loadAd(){
		
		if(game.serviceInterface != null){
			
			// A banner height of 0 is what triggers loading the banner.
			if(game.serviceInterface.getBannerHeight() == 0){
				game.serviceInterface.loadBanner();
			   }
			
			// The interstitial is initialised only if it is not already loaded.
			if(!game.serviceInterface.getInterstitialYaLoaded()){
				game.serviceInterface.initInterYandexAd();
			}
		}
	}
	
	/**
	 * Returns 0 when there is no service or the banner is not shown, so layout falls back to the
	 * screen edges.
	 */
	public float getBannerHeight(){
		
		if(game.serviceInterface != null){
			if(game.serviceInterface.getBannerShown()){
				return game.serviceInterface.getBannerHeight();
			}
		}
		return 0;
	 }
}
