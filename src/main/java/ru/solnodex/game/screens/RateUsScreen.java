/*
 * Shows a prompt panel over the saved background with two buttons. Both buttons lead to
 * RatingScreen, and one of them also records a left review and opens the app-store page for
 * Android or iOS. The class also builds a settings panel (labels and buttons in setting_group) and
 * an overlay in common_group for choosing a background or card style. Each choice is written
 * straight to the MyPreferense singleton. All layout is measured in game.square18 units from the
 * screen centre (sceneWidth / 2, MyGame.screenHeight / 2). setPositionAfterRotate rebuilds the
 * whole screen after a delay so that these measurements are taken again.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Background;
import ru.solnodex.game.actors.Button;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.actors.Tint;
import ru.solnodex.game.utility.MyPreferense;

public class RateUsScreen implements Screen {
	/**
	 * Owns every actor on this screen; it becomes the input processor in the constructor and is
	 * freed in dispose.
	 */
	private Stage stage;

	MyGame game;

	Background background;
	Button buttonHome;
	Button buttonOrientation;
	Button buttonPerevodnoi;
	Label labelDifficultCount;
	Label labelSpeedCount;
	/**
	 * Both counters start at 2 but are overwritten from preferences in the constructor; the
	 * plus/minus handlers keep them within 1..4 once they are inside that range.
	 */
	int speedCount = 2;
	int difficultCount = 2;
	/**
	 * setting_group holds the settings panel; common_group is shared by both pickers, and removing
	 * it from the stage keeps its children, so a later call to either picker builder adds its
	 * actors on top of those already in the group.
	 */
	Group setting_group = new Group();
	Group common_group = new Group();
    /**
     * The four check buttons of whichever picker was built last; every handler sets all four
     * textures, so each builder assigns all four before the group is added to the stage and can be
     * tapped.
     */
    Button buttonCommonCheck1 = null;
    Button buttonCommonCheck2 = null;
    Button buttonCommonCheck3 = null;
    Button buttonCommonCheck4 = null;

	/**
	 * Captured once from the window width; resize does not change it, so new dimensions are picked
	 * up only by constructing a new screen.
	 */
	float sceneWidth;

	/**
	 * The stage is created and made the input processor first so the listeners added below receive
	 * taps; the background is added before createTints so it draws beneath them, since scene2d
	 * draws children in insertion order.
	 */
	public RateUsScreen(final MyGame game) {
		this.game = game;
		stage = new Stage(new ScreenViewport());
		Gdx.input.setInputProcessor(stage);
		sceneWidth = Gdx.graphics.getWidth();

		// Loaded here so the count labels, if built, start from the stored values instead of the
		// field defaults.
		speedCount = MyPreferense.getInstance().getPrefSpeed();
		difficultCount = MyPreferense.getInstance().getPrefDifficult();

		background = new Background();
		// Uses the same index that the background picker stores with setBackground, so a choice
		// made there reappears on the next construction.
		background.setTexture(MyPreferense.getInstance().getBackground());
		background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		background.setPosition(0, 0);
		stage.addActor(background);

		createTints();

	}

	/**
	 * Builds the prompt: a tint 17 squares wide centred on screen, and two buttons 3 by 2.5
	 * squares placed 7.6 squares below the centre. With sceneWidth 1080 and square18 60, the tint
	 * spans x 30..1050. The first button spans centre-5..centre-2 squares and the second spans
	 * centre+2..centre+5, so they mirror each other around the centre.
	 */
	void createTints(){

		Tint tint = new Tint();
		tint.setTexture(19);
		tint.setSize(game.square18 * 17, game.square18 * 17);
		tint.setPosition(sceneWidth / 2 - game.square18 * 8.5f, MyGame.screenHeight / 2 - game.square18 * 8.5f);
		stage.addActor(tint);

		Button button = new Button();
		button.setTexture(12);
		button.setSize(game.square18 * 3, game.square18 * 2.5f);
		button.setPosition(sceneWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 - game.square18 * 7.6f);
		button.addListener(new InputListener() {
			// Returning true claims the touch, so this button alone handles it; the screen
			// switches on touch-down rather than on release.
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				game.setScreen(new RatingScreen(game));

				return true;
			}
		});
		stage.addActor(button);

		Button button2 = new Button();
		button2.setTexture(20);
		button2.setSize(game.square18 * 3, game.square18 * 2.5f);
		button2.setPosition(sceneWidth / 2 + game.square18 * 2, MyGame.screenHeight / 2 - game.square18 * 7.6f);
		button2.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// The flag is saved on every tap. On application types other than Android and iOS,
				// no URI is opened, but the screen still moves to RatingScreen.
				MyPreferense.getInstance().setPrefLeftReview(true);
				if (Gdx.app.getType().equals(Application.ApplicationType.Android)) {
					Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.cards");
				}
				else if (Gdx.app.getType().equals(Application.ApplicationType.iOS)) {
					Gdx.net.openURI("https://apps.apple.com/app/id0000000000");
				}
				game.setScreen(new RatingScreen(game));
				return true;
			}
		});
		stage.addActor(button2);


	}


	/**
	 * Adds six labels to setting_group in rows about 2.1 squares apart. Each label has zero size,
	 * so its position is the point the text aligns to, and touches are disabled so taps fall
	 * through to the buttons. The two count labels are stored in fields because the plus/minus
	 * handlers in createButtons update them. This method must therefore run before those buttons
	 * can be tapped.
	 */
	void createLabels() {

		Label label = new Label("Колода и рубашка",game.labelStyle);
		label.setSize(0, 0);
		label.setPosition(sceneWidth / 2 - game.square18*7, MyGame.screenHeight / 2 + game.square18*6);
		label.setAlignment(Align.left);
		label.setTouchable(Touchable.disabled);
		setting_group.addActor(label);


		Label label6 = new Label("Задний фон",game.labelStyle);
		label6.setSize(0, 0);
		label6.setPosition(sceneWidth / 2 - game.square18*7, MyGame.screenHeight / 2 + game.square18*3.9f);
		label6.setAlignment(Align.left);
		label6.setTouchable(Touchable.disabled);
		setting_group.addActor(label6);

		Label label2 = new Label("Сортировка по мастям",game.labelStyle);
		label2.setSize(0, 0);
		label2.setPosition(sceneWidth / 2 - game.square18*7, MyGame.screenHeight / 2 + game.square18*1.8f);
		label2.setAlignment(Align.left);
		label2.setTouchable(Touchable.disabled);
		setting_group.addActor(label2);

		Label labelSpeed = new Label("Скорость игры",game.labelStyle);
		labelSpeed.setSize(0, 0);
		labelSpeed.setPosition(sceneWidth / 2 - game.square18*7, MyGame.screenHeight / 2 - game.square18*0.3f);
		labelSpeed.setAlignment(Align.left);
		labelSpeed.setTouchable(Touchable.disabled);
		setting_group.addActor(labelSpeed);

		// Placed at centre+4 squares, midway between the plus button (centre+0..+2) and the minus
		// button (centre+6..+8). Its y of -0.3 squares is the vertical middle of buttons that span
		// -1.3..+0.7.
		labelSpeedCount = new Label(""+speedCount,game.labelStyle);
		labelSpeedCount.setSize(0, 0);
		labelSpeedCount.setPosition(sceneWidth / 2 + game.square18*4, MyGame.screenHeight / 2 - game.square18*0.3f);
		labelSpeedCount.setAlignment(Align.center);
		labelSpeedCount.setTouchable(Touchable.disabled);
		setting_group.addActor(labelSpeedCount);

		Label labelDifficult = new Label("Сложность игры",game.labelStyle);
		labelDifficult.setSize(0, 0);
		labelDifficult.setPosition(sceneWidth / 2 - game.square18*7, MyGame.screenHeight / 2 - game.square18*2.4f);
		labelDifficult.setAlignment(Align.left);
		labelDifficult.setTouchable(Touchable.disabled);
		setting_group.addActor(labelDifficult);

		labelDifficultCount = new Label(""+difficultCount,game.labelStyle);
		labelDifficultCount.setSize(0, 0);
		labelDifficultCount.setPosition(sceneWidth / 2 + game.square18*4, MyGame.screenHeight / 2 - game.square18*2.4f);
		labelDifficultCount.setAlignment(Align.center);
		labelDifficultCount.setTouchable(Touchable.disabled);
		setting_group.addActor(labelDifficultCount);


	}


	/**
	 * Fills setting_group with a close button that goes to ChooseGameScreen, two buttons that open
	 * the card and background pickers, the sort-by-suit toggle, and plus/minus pairs for speed and
	 * difficulty. Each handler writes its change to MyPreferense straight away.
	 */
	void createButtons() {


		// This local hides the field of the same name, so the field buttonHome is not assigned
		// here.
		Button buttonHome = new Button();
		buttonHome.setTexture(12);
		buttonHome.setSize(game.square18 * 1.7f, game.square18 * 1.7f);
		buttonHome.setPosition(sceneWidth / 2 + game.square18*6.6f, MyGame.screenHeight / 2 + game.square18*6.6f);
		buttonHome.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				game.setScreen(new ChooseGameScreen(game));
				return true;
			}
		});
		setting_group.addActor(buttonHome);

		Button buttonCommonCard = new Button();
		buttonCommonCard.setTexture(11);
		buttonCommonCard.setSize(game.square18 * 4, game.square18 * 2);
		buttonCommonCard.setPosition(sceneWidth / 2 + game.square18*2, MyGame.screenHeight / 2 + game.square18*5);
		// Each tap builds the card picker again into common_group and adds it to the stage.
		buttonCommonCard.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				createCardGroup();

				return true;
			}
		});
		setting_group.addActor(buttonCommonCard);

		Button buttonCommonBackground = new Button();
		buttonCommonBackground.setTexture(11);
		buttonCommonBackground.setSize(game.square18 * 4, game.square18 * 2);
		buttonCommonBackground.setPosition(sceneWidth / 2 + game.square18*2, MyGame.screenHeight / 2 + game.square18*2.9f);
		buttonCommonBackground.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				createBackgroundGroup();

				return true;
			}
		});
		setting_group.addActor(buttonCommonBackground);



		// Declared final so its own listener can swap its texture: 8 when sorting by suit is on, 7
		// when it is off.
		final Button buttonSortSuit = new Button();
		if  (MyPreferense.getInstance().getPrefSortSuit()){
			buttonSortSuit.setTexture(8);
		}else {
			buttonSortSuit.setTexture(7);
		}
		buttonSortSuit.setSize(game.square18 * 2, game.square18 * 2);
		buttonSortSuit.setPosition(sceneWidth / 2 + game.square18*3.5f, MyGame.screenHeight / 2 + game.square18*0.8f);
		buttonSortSuit.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The toggle reads the stored preference rather than a local flag, so the saved
				// value always decides the next state.
				if  (MyPreferense.getInstance().getPrefSortSuit()){
					MyPreferense.getInstance().setPrefSortSuit(false);
					buttonSortSuit.setTexture(7);
				}else {
					MyPreferense.getInstance().setPrefSortSuit(true);
					buttonSortSuit.setTexture(8);
				}

				return true;
			}
		});
		setting_group.addActor(buttonSortSuit);

		Button buttonPlusSpeed = new Button();
		buttonPlusSpeed.setTexture(3);
		buttonPlusSpeed.setSize(game.square18 * 2, game.square18 * 2);
		buttonPlusSpeed.setPosition(sceneWidth / 2 + game.square18*0, MyGame.screenHeight / 2 - game.square18*1.3f);
		buttonPlusSpeed.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Capped at 4; the label and preference are rewritten even at the cap, so tapping
				// at 4 just stores 4 again.
				if  (speedCount<4){
					speedCount++;
				}
				labelSpeedCount.setText(""+speedCount);
				MyPreferense.getInstance().setPrefSpeed(speedCount);
				return true;
			}
		});
		setting_group.addActor(buttonPlusSpeed);

		Button buttonMinusSpeed = new Button();
		buttonMinusSpeed.setTexture(4);
		buttonMinusSpeed.setSize(game.square18 * 2, game.square18 * 2);
		buttonMinusSpeed.setPosition(sceneWidth / 2 + game.square18*6, MyGame.screenHeight / 2 - game.square18*1.3f);
		buttonMinusSpeed.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Floor of 1: starting from 2, two taps give 1 and then 1 again.
				if  (speedCount>1){
					speedCount--;
				}
				labelSpeedCount.setText(""+speedCount);
				MyPreferense.getInstance().setPrefSpeed(speedCount);
				return true;
			}
		});
		setting_group.addActor(buttonMinusSpeed);

		Button buttonPlusDifficult = new Button();
		buttonPlusDifficult.setTexture(3);
		buttonPlusDifficult.setSize(game.square18 * 2, game.square18 * 2);
		buttonPlusDifficult.setPosition(sceneWidth / 2 + game.square18*0, MyGame.screenHeight / 2 - game.square18*3.4f);
		buttonPlusDifficult.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The same 4 cap as speed, applied to difficulty.
				if  (difficultCount<4){
					difficultCount++;
				}
				labelDifficultCount.setText(""+difficultCount);
				MyPreferense.getInstance().setPrefDifficult(difficultCount);
				return true;
			}
		});
		setting_group.addActor(buttonPlusDifficult);

		Button buttonMinusDifficult = new Button();
		buttonMinusDifficult.setTexture(4);
		buttonMinusDifficult.setSize(game.square18 * 2, game.square18 * 2);
		buttonMinusDifficult.setPosition(sceneWidth / 2 + game.square18*6, MyGame.screenHeight / 2 - game.square18*3.4f);
		buttonMinusDifficult.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The same floor of 1 as speed, applied to difficulty.
				if  (difficultCount>1){
					difficultCount--;
				}
				labelDifficultCount.setText(""+difficultCount);
				MyPreferense.getInstance().setPrefDifficult(difficultCount);
				return true;
			}
		});
		setting_group.addActor(buttonMinusDifficult);



	}



	/**
	 * Builds the background picker overlay: a full tint, a close button, and four rows 4 squares
	 * apart (at +4.5, +0.5, -3.5 and -7.5 squares). Each row pairs a preview of background 0..3
	 * with a check button. The stored background decides which check starts with texture 8.
	 * Tapping a check saves its index and retextures the live screen background. The group is
	 * added to the stage last so it draws above everything already there.
	 */
	public void createBackgroundGroup() {


		Tint tint = new Tint();
		tint.setTexture(0);
		tint.setSize(game.square18 * 17, game.square18 * 17);
		tint.setPosition(sceneWidth / 2 - game.square18 * 8.5f, MyGame.screenHeight / 2 - game.square18 * 8.5f);
		common_group.addActor(tint);

		Button buttonHome = new Button();
		buttonHome.setTexture(12);
		buttonHome.setSize(game.square18 * 1.7f, game.square18 * 1.7f);
		buttonHome.setPosition(sceneWidth / 2 + game.square18*6.6f, MyGame.screenHeight / 2 + game.square18*6.6f);
		buttonHome.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				// Detaches the whole overlay from the stage; the actors stay in common_group.
				if (common_group != null){
					common_group.remove();
				}
				return true;
			}
		});
		common_group.addActor(buttonHome);

		final Background background1 = new Background();
		background1.setTexture(0);
		background1.setSize(game.square18 * 6, game.square18 * 3);
		background1.setPosition(sceneWidth / 2 - game.square18 * 7.5f, MyGame.screenHeight / 2 + game.square18 * 4.5f);
		common_group.addActor(background1);

		buttonCommonCheck1 = new Button();
		if  (MyPreferense.getInstance().getBackground() == 0){
			buttonCommonCheck1.setTexture(8);
		}else {
			buttonCommonCheck1.setTexture(7);
		}
		buttonCommonCheck1.setSize(game.square18 * 2, game.square18 * 2);
		buttonCommonCheck1.setPosition(sceneWidth / 2 + game.square18*2.5f, MyGame.screenHeight / 2 + game.square18*4.5f);
		buttonCommonCheck1.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// The background is read back from the preference after saving, so the screen
				// shows exactly the value stored.
				MyPreferense.getInstance().setBackground(0);

				background.setTexture(MyPreferense.getInstance().getBackground());

				// All four checks are set explicitly so only the tapped one shows texture 8, like
				// a radio group.
				buttonCommonCheck1.setTexture(8);
				buttonCommonCheck2.setTexture(7);
				buttonCommonCheck3.setTexture(7);
				buttonCommonCheck4.setTexture(7);

				return true;
			}
		});
		common_group.addActor(buttonCommonCheck1);


		final Background background2 = new Background();
		background2.setTexture(1);
		background2.setSize(game.square18 * 6, game.square18 * 3);
		background2.setPosition(sceneWidth / 2 - game.square18 * 7.5f, MyGame.screenHeight / 2 + game.square18 * 0.5f);
		common_group.addActor(background2);

		buttonCommonCheck2 = new Button();
		if  (MyPreferense.getInstance().getBackground() == 1){
			buttonCommonCheck2.setTexture(8);
		}else {
			buttonCommonCheck2.setTexture(7);
		}
		buttonCommonCheck2.setSize(game.square18 * 2, game.square18 * 2);
		buttonCommonCheck2.setPosition(sceneWidth / 2 + game.square18*2.5f, MyGame.screenHeight / 2 + game.square18*0.5f);
		buttonCommonCheck2.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				MyPreferense.getInstance().setBackground(1);

				background.setTexture(MyPreferense.getInstance().getBackground());

				buttonCommonCheck1.setTexture(7);
				buttonCommonCheck2.setTexture(8);
				buttonCommonCheck3.setTexture(7);
				buttonCommonCheck4.setTexture(7);

				return true;
			}
		});
		common_group.addActor(buttonCommonCheck2);

		final Background background3 = new Background();
		background3.setTexture(2);
		background3.setSize(game.square18 * 6, game.square18 * 3);
		background3.setPosition(sceneWidth / 2 - game.square18 * 7.5f, MyGame.screenHeight / 2 - game.square18 * 3.5f);
		common_group.addActor(background3);

		buttonCommonCheck3 = new Button();
		if  (MyPreferense.getInstance().getBackground() == 2){
			buttonCommonCheck3.setTexture(8);
		}else {
			buttonCommonCheck3.setTexture(7);
		}
		buttonCommonCheck3.setSize(game.square18 * 2, game.square18 * 2);
		buttonCommonCheck3.setPosition(sceneWidth / 2 + game.square18*2.5f, MyGame.screenHeight / 2 - game.square18*3.5f);
		buttonCommonCheck3.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				MyPreferense.getInstance().setBackground(2);

				background.setTexture(MyPreferense.getInstance().getBackground());

				buttonCommonCheck1.setTexture(7);
				buttonCommonCheck2.setTexture(7);
				buttonCommonCheck3.setTexture(8);
				buttonCommonCheck4.setTexture(7);

				return true;
			}
		});
		common_group.addActor(buttonCommonCheck3);

		final Background background4 = new Background();
		background4.setTexture(3);
		background4.setSize(game.square18 * 6, game.square18 * 3);
		background4.setPosition(sceneWidth / 2 - game.square18 * 7.5f, MyGame.screenHeight / 2 - game.square18 * 7.5f);
		common_group.addActor(background4);

		buttonCommonCheck4 = new Button();
		if  (MyPreferense.getInstance().getBackground() == 3){
			buttonCommonCheck4.setTexture(8);
		}else {
			buttonCommonCheck4.setTexture(7);
		}
		buttonCommonCheck4.setSize(game.square18 * 2, game.square18 * 2);
		buttonCommonCheck4.setPosition(sceneWidth / 2 + game.square18*2.5f, MyGame.screenHeight / 2 - game.square18*7.5f);
		buttonCommonCheck4.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				MyPreferense.getInstance().setBackground(3);

				background.setTexture(MyPreferense.getInstance().getBackground());

				buttonCommonCheck1.setTexture(7);
				buttonCommonCheck2.setTexture(7);
				buttonCommonCheck3.setTexture(7);
				buttonCommonCheck4.setTexture(8);

				return true;
			}
		});
		common_group.addActor(buttonCommonCheck4);

		stage.addActor(common_group);

	}


	/**
	 * Builds the card picker the same way as the background picker, with a tint, a close button
	 * and four rows 4 squares apart. Each row shows four sample cards of one style next to a check
	 * button that saves that style index with setCard. Unlike the background picker, nothing
	 * behind the overlay changes when a style is chosen.
	 */
	public void createCardGroup() {


		Tint tint = new Tint();
		tint.setTexture(0);
		tint.setSize(game.square18 * 17, game.square18 * 17);
		tint.setPosition(sceneWidth / 2 - game.square18 * 8.5f, MyGame.screenHeight / 2 - game.square18 * 8.5f);
		common_group.addActor(tint);

		Button buttonHome = new Button();
		buttonHome.setTexture(12);
		buttonHome.setSize(game.square18 * 1.7f, game.square18 * 1.7f);
		buttonHome.setPosition(sceneWidth / 2 + game.square18*6.6f, MyGame.screenHeight / 2 + game.square18*6.6f);
		buttonHome.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

				if (common_group != null){
					common_group.remove();
				}
				return true;
			}
		});
		common_group.addActor(buttonHome);

		// The cards sit edge to edge because the step equals the width of 2.2 squares. For i = 3
		// the last card ends at centre-7.5+8.8 = centre+1.3 squares, which is left of the check
		// button at centre+2.5.
		for (int i = 0;i<4;i++){
			// The third argument is 0 here and 1, 2 and 3 in the later rows, matching the value
			// each row's check button passes to setCard.
			Card card = new Card(0,0,0);
			if (i==0) {
				card.setTexture(36);
			}else if (i==1) {
				card.setTexture(17);
			}else if (i==2) {
				card.setTexture(16);
			}else if (i==3) {
				card.setTexture(15);
			}
			card.setSize(game.square18*2.2f, game.square18 * 3);
			card.setPosition(sceneWidth / 2 - game.square18*7.5f+i*game.square18*2.2f, MyGame.screenHeight / 2 + game.square18 * 4.5f);
			common_group.addActor(card);
		}
		buttonCommonCheck1 = new Button();
		if  (MyPreferense.getInstance().getCard() == 0){
			buttonCommonCheck1.setTexture(8);
		}else {
			buttonCommonCheck1.setTexture(7);
		}
		buttonCommonCheck1.setSize(game.square18 * 2, game.square18 * 2);
		buttonCommonCheck1.setPosition(sceneWidth / 2 + game.square18*2.5f, MyGame.screenHeight / 2 + game.square18*4.5f);
		buttonCommonCheck1.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Only the preference and the check textures change here.
				MyPreferense.getInstance().setCard(0);

				buttonCommonCheck1.setTexture(8);
				buttonCommonCheck2.setTexture(7);
				buttonCommonCheck3.setTexture(7);
				buttonCommonCheck4.setTexture(7);

				return true;
			}
		});
		common_group.addActor(buttonCommonCheck1);

		for (int i = 0;i<4;i++){
			Card card = new Card(0,0,1);
			if (i==0) {
				card.setTexture(36);
			}else if (i==1) {
				card.setTexture(17);
			}else if (i==2) {
				card.setTexture(16);
			}else if (i==3) {
				card.setTexture(15);
			}
			card.setSize(game.square18*2.2f, game.square18 * 3);
			card.setPosition(sceneWidth / 2 - game.square18*7.5f+i*game.square18*2.2f, MyGame.screenHeight / 2 + game.square18 * 0.5f);
			common_group.addActor(card);
		}
		buttonCommonCheck2 = new Button();
		if  (MyPreferense.getInstance().getCard() == 1){
			buttonCommonCheck2.setTexture(8);
		}else {
			buttonCommonCheck2.setTexture(7);
		}
		buttonCommonCheck2.setSize(game.square18 * 2, game.square18 * 2);
		buttonCommonCheck2.setPosition(sceneWidth / 2 + game.square18*2.5f, MyGame.screenHeight / 2 + game.square18*0.5f);
		buttonCommonCheck2.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				MyPreferense.getInstance().setCard(1);

				buttonCommonCheck1.setTexture(7);
				buttonCommonCheck2.setTexture(8);
				buttonCommonCheck3.setTexture(7);
				buttonCommonCheck4.setTexture(7);

				return true;
			}
		});
		common_group.addActor(buttonCommonCheck2);

		for (int i = 0;i<4;i++){
			Card card = new Card(0,0,2);
			if (i==0) {
				card.setTexture(36);
			}else if (i==1) {
				card.setTexture(17);
			}else if (i==2) {
				card.setTexture(16);
			}else if (i==3) {
				card.setTexture(15);
			}
			card.setSize(game.square18*2.2f, game.square18 * 3);
			card.setPosition(sceneWidth / 2 - game.square18*7.5f+i*game.square18*2.2f, MyGame.screenHeight / 2 - game.square18 * 3.5f);
			common_group.addActor(card);
		}
		buttonCommonCheck3 = new Button();
		if  (MyPreferense.getInstance().getCard() == 2){
			buttonCommonCheck3.setTexture(8);
		}else {
			buttonCommonCheck3.setTexture(7);
		}
		buttonCommonCheck3.setSize(game.square18 * 2, game.square18 * 2);
		buttonCommonCheck3.setPosition(sceneWidth / 2 + game.square18*2.5f, MyGame.screenHeight / 2 - game.square18*3.5f);
		buttonCommonCheck3.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				MyPreferense.getInstance().setCard(2);

				buttonCommonCheck1.setTexture(7);
				buttonCommonCheck2.setTexture(7);
				buttonCommonCheck3.setTexture(8);
				buttonCommonCheck4.setTexture(7);

				return true;
			}
		});
		common_group.addActor(buttonCommonCheck3);

		for (int i = 0;i<4;i++){
			Card card = new Card(0,0,3);
			if (i==0) {
				card.setTexture(36);
			}else if (i==1) {
				card.setTexture(17);
			}else if (i==2) {
				card.setTexture(16);
			}else if (i==3) {
				card.setTexture(15);
			}
			card.setSize(game.square18*2.2f, game.square18 * 3);
			card.setPosition(sceneWidth / 2 - game.square18*7.5f+i*game.square18*2.2f, MyGame.screenHeight / 2 - game.square18 * 7.5f);
			common_group.addActor(card);
		}
		buttonCommonCheck4 = new Button();
		if  (MyPreferense.getInstance().getCard() == 3){
			buttonCommonCheck4.setTexture(8);
		}else {
			buttonCommonCheck4.setTexture(7);
		}
		buttonCommonCheck4.setSize(game.square18 * 2, game.square18 * 2);
		buttonCommonCheck4.setPosition(sceneWidth / 2 + game.square18*2.5f, MyGame.screenHeight / 2 - game.square18*7.5f);
		buttonCommonCheck4.addListener(new InputListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				MyPreferense.getInstance().setCard(3);

				buttonCommonCheck1.setTexture(7);
				buttonCommonCheck2.setTexture(7);
				buttonCommonCheck3.setTexture(7);
				buttonCommonCheck4.setTexture(8);

				return true;
			}
		});
		common_group.addActor(buttonCommonCheck4);

		stage.addActor(common_group);

	}




	/**
	 * Removes the settings panel at once, then queues a stage action that runs after 3 seconds.
	 * That action recomputes the static MyGame.screenHeight and replaces this screen with a fresh
	 * one. The delay advances only through stage.act in render, so it fires only while this screen
	 * keeps rendering. In portrait with a service interface, the banner height is subtracted: a
	 * height of 1920 and a banner of 150 give 1770. In portrait the banner is then shown.
	 */
	public void setPositionAfterRotate(){

		if (setting_group!= null){
			setting_group.remove();
		}
		stage.addAction(Actions.sequence(Actions.delay(3),Actions.run(new Runnable() {
			@Override
			public void run() {
				if (MyPreferense.getInstance().getPrefPortrait()){
					if (game.serviceInterface!=null){
						MyGame.screenHeight = Gdx.graphics.getHeight() - game.serviceInterface.getBannerHeight();
					}else {
						MyGame.screenHeight = Gdx.graphics.getHeight();
					}
					showBanner();
				}else {
					MyGame.screenHeight = Gdx.graphics.getHeight();
				}
				// The new instance re-reads the window size and preferences in its constructor, so
				// the whole layout is rebuilt for the new orientation.
				game.setScreen(new RateUsScreen(game));
			}
		})));

	}

	/**
	 * Raises three field buttons to z-index 100; in scene2d an index beyond the child count moves
	 * an actor to the end, so each of them is drawn on top. All three fields must be assigned
	 * before this is called.
	 */
	public void setZindexToTop(){
		buttonOrientation.setZIndex(100);
		buttonHome.setZIndex(100);
		buttonPerevodnoi.setZIndex(100);
	}

	@Override
	public void show() {

	}


	/**
	 * Clears to black, then stage.act advances actions (including the delayed rebuild) before draw
	 * renders the actors.
	 */
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stage.act();
		stage.draw();
	}

	/**
	 * With ScreenViewport one world unit is one pixel, and passing true recentres the camera; the
	 * actors' pixel positions are not recomputed here.
	 */
	@Override
	public void resize(int width, int height) {
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	/**
	 * Frees the stage and its resources; the screen must not render after this.
	 */
	@Override
	public void dispose() {
		stage.dispose();
	}

	/**
	 * Does nothing when game.serviceInterface is null.
	 */
	private void showAd(){
		if (game.serviceInterface!=null){
			game.serviceInterface.showInterstitialAd();
		}
	}

	/**
	 * Does nothing when game.serviceInterface is null; called from the delayed rebuild when the
	 * portrait preference is set.
	 */
	private void showBanner(){
		if (game.serviceInterface!=null){
			game.serviceInterface.showBanner();
		}
	}

}
