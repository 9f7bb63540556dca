/*
 * Builds the settings screen on two scene2d stages. A stretched background stage shows the chosen
 * backdrop, and a fit-viewport foreground stage holds the settings panel. The constructor reads
 * stored values from MyPreferense and builds tints, labels and buttons into setting_group. Each
 * button handler writes its change back through MyPreferense at once, so leaving the screen needs
 * no save step. Two buttons open one reusable overlay, common_group, which is cleared and rebuilt
 * on each opening as either a backdrop picker or a deck picker; both pickers share the
 * buttonCommonCheck fields for their markers.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Background;
import ru.solnodex.game.actors.Button;
import ru.solnodex.game.actors.Card;
import ru.solnodex.game.actors.Tint;
import ru.solnodex.game.utility.MyPreferense;

public class SettingsScreen implements Screen {
    /**
     * Supplies the shared batch, the label style, the square18 layout unit every size and offset
     * is multiplied by, and the screen switch used by the home button.
     */
    MyGame game;
    /**
     * The background stage uses a StretchViewport so the backdrop fills any window shape. The
     * panel stage uses a FitViewport, so the panel keeps its proportions and may be letterboxed.
     */
    private Stage stage, stageBackground;
    /**
     * Captured once at construction, and every horizontal position is built from its half. After a
     * resize the actors keep their world positions, and the viewports do the rescaling.
     */
    float sceneWidth;
    Background background;

    Label labelSpeedCount, labelDifficultCount;
    /**
     * The defaults are overwritten in the constructor by stored values. The handlers only step the
     * value within 1..4, so a stored value outside that range is shown as it is until pressed.
     */
    int speedCount = 2;
    int difficultCount = 2;

    Button buttonHome, buttonPerevodnoi, buttonOrientation;
    /**
     * Holds the main panel. common_group is a single overlay reused by both pickers.
     */
    Group setting_group = new Group();
    Group common_group = new Group();
    /**
     * These refer to the markers of whichever picker was built last. Handlers read the fields when
     * touched, not when created, so they act on whatever buttons the fields hold at that moment.
     */
    Button buttonCommonCheck1 = null;
    Button buttonCommonCheck2 = null;
    Button buttonCommonCheck3 = null;
    Button buttonCommonCheck4 = null;

    public SettingsScreen(MyGame game) {
        this.game = game;
        // Both stages are given game.batch rather than creating their own, so they do not own it,
        // and disposing them leaves the batch usable elsewhere.
        stage = new Stage(new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), game.batch);
        stageBackground = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), game.batch);
        // Only the panel stage gets input, so actors on the background stage never receive
        // touches.
        Gdx.input.setInputProcessor(stage);
        sceneWidth = Gdx.graphics.getWidth();

        // These counts must be read before createLabels runs, because the count labels are created
        // with them.
        speedCount = MyPreferense.getInstance().getPrefSpeed();
        difficultCount = MyPreferense.getInstance().getPrefDifficult();

        // background
        background = new Background();
        // The background picker writes to this same preference index. Its handlers then reload
        // this actor, so the backdrop changes live behind the panel.
        background.setTexture(MyPreferense.getInstance().getBackground());
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        background.setPosition(0, 0);
        stageBackground.addActor(background);
        // In scene2d, children draw in the order they are added and are hit-tested last-added
        // first. Tints therefore sit under the labels, and buttons sit on top of both.
        createTints();
        createLabels();
        createButtons();


        // setting_group is attached here, before any overlay. common_group is attached later, so
        // it always lands above the panel.
        stage.addActor(setting_group);
    }

    /**
     * Worked example with square18 = 40: the first tint is 680 px square, from w/2-340 to w/2+340.
     * The two small tints each span x = w/2+100 to w/2+220, centred on w/2+160 (4.0 square18),
     * which is where the speed and difficulty counts are centred.
     */
    void createTints() {
        Tint tint;
        tint = new Tint();
        tint.setTexture(0);
        tint.setSize(game.square18*17, game.square18*17);
        tint.setPosition(sceneWidth/2 - game.square18*8.5f, Gdx.graphics.getHeight()/2 - game.square18*8.5f);
        setting_group.addActor(tint);

        tint = new Tint();
        tint.setTexture(1);
        tint.setSize(game.square18*3, game.square18*1.8f);
        // This spans y = h/2-1.2s to h/2+0.6s, so its middle is h/2-0.3s, the y of the speed count
        // label.
        tint.setPosition(sceneWidth/2 + game.square18*2.5f, Gdx.graphics.getHeight()/2 - game.square18*1.2f);
        setting_group.addActor(tint);

        tint = new Tint();
        tint.setTexture(1);
        tint.setSize(game.square18*3, game.square18*1.8f);
        // This spans y = h/2-3.3s to h/2-1.5s, so its middle is h/2-2.4s, the y of the difficulty
        // count label.
        tint.setPosition(sceneWidth/2 + game.square18*2.5f, Gdx.graphics.getHeight()/2 - game.square18*3.3f);
        setting_group.addActor(tint);

    }

    /**
     * Each label is sized 0 by 0, so its position is an anchor point. With Align.left the text
     * starts at x and is centred vertically on y. Captions share x = w/2-7s, and rows step down
     * from +6s to -2.4s square18.
     */
    void createLabels() {
        Label label;

        label = new Label("Колода и рубашка", game.labelStyle);
        label.setSize(0, 0);
        label.setPosition(sceneWidth/2 - game.square18*7.0f, Gdx.graphics.getHeight()/2 + game.square18*6);
        label.setAlignment(Align.left);
        // With touch disabled, a tap on the text is not taken by the label and falls through to
        // whatever lies below it.
        label.setTouchable(Touchable.disabled);
        setting_group.addActor(label);

        label = new Label("Задний фон", game.labelStyle);
        label.setSize(0, 0);
        label.setPosition(sceneWidth/2 - game.square18*7.0f, Gdx.graphics.getHeight()/2 + game.square18*3.9f);
        label.setAlignment(Align.left);
        label.setTouchable(Touchable.disabled);
        setting_group.addActor(label);

        label = new Label("Сортировка по мастям", game.labelStyle);
        label.setSize(0, 0);
        label.setPosition(sceneWidth/2 - game.square18*7.0f, Gdx.graphics.getHeight()/2 + game.square18*1.8f);
        label.setAlignment(Align.left);
        label.setTouchable(Touchable.disabled);
        setting_group.addActor(label);

        label = new Label("Скорость игры", game.labelStyle);
        label.setSize(0, 0);
        label.setPosition(sceneWidth/2 - game.square18*7.0f, Gdx.graphics.getHeight()/2 - game.square18*0.3f);
        label.setAlignment(Align.left);
        label.setTouchable(Touchable.disabled);
        setting_group.addActor(label);
        // Kept in a field so the speed buttons can rewrite its text. Align.center on a zero-size
        // label centres the digit on w/2+4s.
        labelSpeedCount = new Label("" + speedCount, game.labelStyle);
        labelSpeedCount.setSize(0, 0);
        labelSpeedCount.setPosition(sceneWidth/2 + game.square18*4.0f, Gdx.graphics.getHeight()/2 - game.square18*0.3f);
        labelSpeedCount.setAlignment(Align.center);
        labelSpeedCount.setTouchable(Touchable.disabled);
        setting_group.addActor(labelSpeedCount);

        label = new Label("Сложность игры", game.labelStyle);
        label.setSize(0, 0);
        label.setPosition(sceneWidth/2 - game.square18*7.0f, Gdx.graphics.getHeight()/2 - game.square18*2.4f);
        label.setAlignment(Align.left);
        label.setTouchable(Touchable.disabled);
        setting_group.addActor(label);

        // Kept in a field for the difficulty buttons, and centred on the same x as the speed
        // count.
        labelDifficultCount = new Label("" + difficultCount, game.labelStyle);
        labelDifficultCount.setSize(0, 0);
        labelDifficultCount .setPosition(sceneWidth/2 + game.square18*4.0f, Gdx.graphics.getHeight()/2 - game.square18*2.4f);
        labelDifficultCount .setAlignment(Align.center);
        labelDifficultCount .setTouchable(Touchable.disabled);
        setting_group.addActor(labelDifficultCount );
    }

    /**
     * Every listener acts in touchDown and returns true, so the action fires on press and the
     * event is marked handled rather than waiting for release.
     */
    void createButtons() {
        Button button;
        button = new Button();
        button.setTexture(12);
        button.setSize(game.square18*1.7f, game.square18*1.7f);
        button.setPosition(sceneWidth/2 + game.square18*6.6f, Gdx.graphics.getHeight()/2 + game.square18*6.6f);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Replaces the current screen with a new ChooseGameScreen on each press.
                game.setScreen(new ChooseGameScreen(game));
                return true;
            }
        });
        setting_group.addActor(button);

        button = new Button();
        button.setTexture(11);
        button.setSize(game.square18*4.0f, game.square18*2.0f);
        button.setPosition(sceneWidth/2 + game.square18*2.0f, Gdx.graphics.getHeight()/2 + game.square18*5.0f);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the deck picker overlay on top of the panel.
                createCardGroup();
                return true;
            }
        });
        setting_group.addActor(button);

        button = new Button();
        button.setTexture(11);
        button.setSize(game.square18*4.0f, game.square18*2.0f);
        button.setPosition(sceneWidth/2 + game.square18*2.0f, Gdx.graphics.getHeight()/2 + game.square18*2.9f);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Opens the backdrop picker overlay on top of the panel.
                createBackgroundGroup();
                return true;
            }
        });
        setting_group.addActor(button);

        // Declared final so the anonymous listener can refer to it. Its texture is chosen from the
        // stored flag: 8 when true, 7 when false.
        final Button buttonSortSuit = new Button();
        if(MyPreferense.getInstance().getPrefSortSuit())
            buttonSortSuit.setTexture(8);
        else
            buttonSortSuit.setTexture(7);
        buttonSortSuit.setSize(game.square18*2.0f, game.square18*2.0f);
        buttonSortSuit.setPosition(sceneWidth/2 + game.square18*3.5f, Gdx.graphics.getHeight()/2 + game.square18*0.8f);
        buttonSortSuit.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The stored flag and the texture are flipped together, so the button keeps
                // matching the preference on every press.
                if(MyPreferense.getInstance().getPrefSortSuit()) {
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

        // Raises speed by one and stops at 4. Example: at 4 a press leaves 4, but the label is
        // still rewritten and the preference is still saved.
        button = new Button();
        button.setTexture(3);
        button.setSize(game.square18*2.0f, game.square18*2.0f);
        button.setPosition(sceneWidth/2 + game.square18*0f, Gdx.graphics.getHeight()/2 - game.square18*1.3f);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(speedCount<4)
                    speedCount++;
                labelSpeedCount.setText(""+speedCount);
                MyPreferense.getInstance().setPrefSpeed(speedCount);
                return true;
            }
        });
        setting_group.addActor(button);

        // Lowers speed by one and stops at 1. Example: 2 becomes 1, and a further press keeps 1.
        button = new Button();
        button.setTexture(4);
        button.setSize(game.square18*2.0f, game.square18*2.0f);
        button.setPosition(sceneWidth/2 + game.square18*6.0f, Gdx.graphics.getHeight()/2 - game.square18*1.3f);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(speedCount>1)
                    speedCount--;
                labelSpeedCount.setText(""+speedCount);
                MyPreferense.getInstance().setPrefSpeed(speedCount);
                return true;
            }
        });
        setting_group.addActor(button);

        // Same as the speed control, applied to the difficulty row at y = h/2-3.4s, with an upper
        // limit of 4.
        button = new Button();
        button.setTexture(3);
        button.setSize(game.square18*2.0f, game.square18*2.0f);
        button.setPosition(sceneWidth/2 + game.square18*0f, Gdx.graphics.getHeight()/2 - game.square18*3.4f);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(difficultCount<4)
                    difficultCount++;
                labelDifficultCount.setText(""+difficultCount);
                MyPreferense.getInstance().setPrefDifficult(difficultCount);
                return true;
            }
        });
        setting_group.addActor(button);

        // Lowers difficulty by one, stopping at 1, then updates the label and the stored value.
        button = new Button();
        button.setTexture(4);
        button.setSize(game.square18*2.0f, game.square18*2.0f);
        button.setPosition(sceneWidth/2 + game.square18*6.0f, Gdx.graphics.getHeight()/2 - game.square18*3.4f);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(difficultCount>1)
                    difficultCount--;
                labelDifficultCount.setText(""+difficultCount);
                MyPreferense.getInstance().setPrefDifficult(difficultCount);
                return true;
            }
        });
        setting_group.addActor(button);
    }


    /**
     * Clearing first means repeated openings rebuild the overlay instead of stacking a second set
     * of children. The full-size tint uses the same geometry as the panel tint, so it covers the
     * panel.
     */
    public void createBackgroundGroup() {
        common_group.clear();
        Tint tintCommon  = new Tint();
        tintCommon .setTexture(0);
        tintCommon .setSize(game.square18 * 17, game.square18 * 17);
        tintCommon .setPosition(sceneWidth / 2 - game.square18 * 8.5f, Gdx.graphics.getHeight() / 2 - game.square18 * 8.5f);
        common_group.addActor(tintCommon );

        Button buttonCommon = new Button();
        buttonCommon.setTexture(12);
        buttonCommon.setSize(game.square18 * 1.7f, game.square18 * 1.7f);
        // The close button takes the same place and size as the home button. Because the overlay
        // is later in the stage order, a tap there reaches the close button first.
        buttonCommon.setPosition(sceneWidth / 2 + game.square18 * 6.6f, Gdx.graphics.getHeight() / 2 + game.square18 * 6.6f);
        buttonCommon.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // remove() only detaches the group from the stage. Its children stay inside
                // common_group until the next opening clears them.
                if (common_group != null)
                    common_group.remove();
                return true;
            }
        });
        common_group.addActor(buttonCommon);

        // This is the first of four backdrop previews, textures 0 to 3. They stack at y offsets
        // +4.5, +0.5, -3.5 and -7.5 square18, a step of 4, each with its marker at x = w/2+2.5s on
        // the same row.
        Background backgroundBackground = new Background();
        backgroundBackground.setTexture(0);
        backgroundBackground.setSize(game.square18 * 6, game.square18 * 3);
        backgroundBackground.setPosition(sceneWidth / 2 - game.square18 * 7.5f, Gdx.graphics.getHeight() / 2 + game.square18 * 4.5f);
        common_group.addActor(backgroundBackground);

        buttonCommonCheck1 = new Button();
        // The marker whose index equals the stored backdrop gets texture 8 and the others get 7,
        // so exactly one marker matches the preference when the overlay opens.
        if(MyPreferense.getInstance().getBackground() == 0) {
            buttonCommonCheck1.setTexture(8);
        }
        else
            buttonCommonCheck1.setTexture(7);
        buttonCommonCheck1.setSize(game.square18 * 2.0f, game.square18 * 2.0f);
        buttonCommonCheck1.setPosition(sceneWidth / 2 + game.square18 * 2.5f, Gdx.graphics.getHeight() / 2 + game.square18 * 4.5f);
        buttonCommonCheck1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Saves index 0, reloads the live backdrop from the preference, then sets all four
                // markers so only the touched one shows texture 8.
                MyPreferense.getInstance().setBackground(0);
                background.setTexture(MyPreferense.getInstance().getBackground());
                buttonCommonCheck1.setTexture(8);
                buttonCommonCheck2.setTexture(7);
                buttonCommonCheck3.setTexture(7);
                buttonCommonCheck4.setTexture(7);

                return true;
            }
        });
        common_group.addActor(buttonCommonCheck1);

        backgroundBackground = new Background();
        backgroundBackground.setTexture(1);
        backgroundBackground.setSize(game.square18 * 6, game.square18 * 3);
        backgroundBackground.setPosition(sceneWidth / 2 - game.square18 * 7.5f, Gdx.graphics.getHeight() / 2 + game.square18 * 0.5f);
        common_group.addActor(backgroundBackground);

        buttonCommonCheck2 = new Button();
        if(MyPreferense.getInstance().getBackground() == 1) {
            buttonCommonCheck2.setTexture(8);
        }
        else
            buttonCommonCheck2.setTexture(7);
        buttonCommonCheck2.setSize(game.square18 * 2.0f, game.square18 * 2.0f);
        buttonCommonCheck2.setPosition(sceneWidth / 2 + game.square18 * 2.5f, Gdx.graphics.getHeight() / 2 + game.square18 * 0.5f);
        buttonCommonCheck2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Saves index 1 and refreshes the backdrop, then marks only the second marker.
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

        backgroundBackground = new Background();
        backgroundBackground.setTexture(2);
        backgroundBackground.setSize(game.square18 * 6, game.square18 * 3);
        backgroundBackground.setPosition(sceneWidth / 2 - game.square18 * 7.5f, Gdx.graphics.getHeight() / 2 - game.square18 * 3.5f);
        common_group.addActor(backgroundBackground);

        buttonCommonCheck3 = new Button();
        if(MyPreferense.getInstance().getBackground() == 2) {
            buttonCommonCheck3.setTexture(8);
        }
        else
            buttonCommonCheck3.setTexture(7);
        buttonCommonCheck3.setSize(game.square18 * 2.0f, game.square18 * 2.0f);
        buttonCommonCheck3.setPosition(sceneWidth / 2 + game.square18 * 2.5f, Gdx.graphics.getHeight() / 2 - game.square18 * 3.5f);
        buttonCommonCheck3.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Saves index 2 and refreshes the backdrop, then marks only the third marker.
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

        backgroundBackground = new Background();
        backgroundBackground.setTexture(3);
        backgroundBackground.setSize(game.square18 * 6, game.square18 * 3);
        backgroundBackground.setPosition(sceneWidth / 2 - game.square18 * 7.5f, Gdx.graphics.getHeight() / 2 - game.square18 * 7.5f);
        common_group.addActor(backgroundBackground);

        buttonCommonCheck4 = new Button();
        if(MyPreferense.getInstance().getBackground() == 3) {
            buttonCommonCheck4.setTexture(8);
        }
        else
            buttonCommonCheck4.setTexture(7);
        buttonCommonCheck4.setSize(game.square18 * 2.0f, game.square18 * 2.0f);
        buttonCommonCheck4.setPosition(sceneWidth / 2 + game.square18 * 2.5f, Gdx.graphics.getHeight() / 2 - game.square18 * 7.5f);
        buttonCommonCheck4.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Saves index 3 and refreshes the backdrop, then marks only the fourth marker.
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


        // Adding the overlay after setting_group puts it later in the stage's children, so it
        // draws over the panel and is hit-tested before it.
        stage.addActor(common_group);
    }

    /**
     * Uses the same frame as the backdrop picker: clear, full tint, and a close button. It then
     * shows two rows of four cards, each row with one marker.
     */
    public void createCardGroup() {
        common_group.clear();
        Tint tintCommon  = new Tint();
        tintCommon .setTexture(0);
        tintCommon .setSize(game.square18 * 17, game.square18 * 17);
        tintCommon .setPosition(sceneWidth / 2 - game.square18 * 8.5f, Gdx.graphics.getHeight() / 2 - game.square18 * 8.5f);
        common_group.addActor(tintCommon );

        Button buttonCommon = new Button();
        buttonCommon.setTexture(12);
        buttonCommon.setSize(game.square18 * 1.7f, game.square18 * 1.7f);
        buttonCommon.setPosition(sceneWidth / 2 + game.square18 * 6.6f, Gdx.graphics.getHeight() / 2 + game.square18 * 6.6f);
        buttonCommon.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (common_group != null)
                    common_group.remove();
                return true;
            }
        });
        common_group.addActor(buttonCommon);


        Card card;
        // Card x = w/2-7.5s + a·2.2s. Example: a = 3 gives w/2-0.9s, and with width 2.2s the right
        // edge is w/2+1.3s, clear of the marker at w/2+2.5s.
        for(int a=0; a<4; a++) {
            // The upper row uses 0 as the third constructor argument and the lower row uses 1,
            // matching the preference value that row's marker saves.
            card = new Card(0,0,0);
            if(a == 0)
                card.setTexture(36);
            else if(a == 1)
                card.setTexture(17);
            else if(a == 2)
                card.setTexture(16);
            else if(a == 3)
                card.setTexture(15);
            card.setSize(game.square18 * 2.2f, game.square18 * 3f);
            card.setPosition(sceneWidth / 2 - game.square18 * 7.5f + a * game.square18 * 2.2f, Gdx.graphics.getHeight() / 2 + game.square18 * 1.5f);
            common_group.addActor(card);
        }
        buttonCommonCheck1 = new Button();
        // The marker is set to texture 8 only when the stored card value is 0.
        if(MyPreferense.getInstance().getCard() == 0) {
            buttonCommonCheck1.setTexture(8);
        }
        else
            buttonCommonCheck1.setTexture(7);
        buttonCommonCheck1.setSize(game.square18 * 2.0f, game.square18 * 2.0f);
        buttonCommonCheck1.setPosition(sceneWidth / 2 + game.square18 * 2.5f, Gdx.graphics.getHeight() / 2 + game.square18 * 1.5f);
        buttonCommonCheck1.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Saves 0 and updates only markers 1 and 2, the two that exist in this picker.
                MyPreferense.getInstance().setCard(0);
                buttonCommonCheck1.setTexture(8);
                buttonCommonCheck2.setTexture(7);
                return true;
            }
        });
        common_group.addActor(buttonCommonCheck1);


        for(int a=0; a<4; a++) {
            // Same four textures as the upper row, placed 5 square18 lower.
            card = new Card(0,0,1);
            if(a == 0)
                card.setTexture(36);
            else if(a == 1)
                card.setTexture(17);
            else if(a == 2)
                card.setTexture(16);
            else if(a == 3)
                card.setTexture(15);
            card.setSize(game.square18 * 2.2f, game.square18 * 3f);
            card.setPosition(sceneWidth / 2 - game.square18 * 7.5f + a * game.square18 * 2.2f, Gdx.graphics.getHeight() / 2 - game.square18 * 3.5f);
            common_group.addActor(card);
        }
        buttonCommonCheck2 = new Button();
        if(MyPreferense.getInstance().getCard() == 1) {
            buttonCommonCheck2.setTexture(8);
        }
        else
            buttonCommonCheck2.setTexture(7);
        buttonCommonCheck2.setSize(game.square18 * 2.0f, game.square18 * 2.0f);
        buttonCommonCheck2.setPosition(sceneWidth / 2 + game.square18 * 2.5f, Gdx.graphics.getHeight() / 2 - game.square18 * 3.5f);
        buttonCommonCheck2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Saves 1 and marks the second marker while clearing the first.
                MyPreferense.getInstance().setCard(1);
                buttonCommonCheck1.setTexture(7);
                buttonCommonCheck2.setTexture(8);
                return true;
            }
        });
        common_group.addActor(buttonCommonCheck2);


        // Attached after setting_group, so the deck overlay draws over the panel and takes touches
        // first.
        stage.addActor(common_group);
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Clears to opaque black each frame before either stage draws.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // act() with no argument advances actors by the frame delta, which Stage caps at 1/30 s.
        stageBackground.act();
        // Each stage's viewport must be applied right before its own draw. The two viewports set
        // different GL viewports, and without this the panel would draw inside the stretched
        // viewport or the reverse.
        stageBackground.getViewport().apply();
        stageBackground.draw();
        // The panel stage acts and draws second, so it always appears over the backdrop.
        stage.act();
        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The true flag recentres each camera on its world size. The world stays the
        // construction-time window size: the stretch viewport fills the new window, and the fit
        // viewport letterboxes.
        stageBackground.getViewport().update(width, height, true);
        stageBackground.getViewport().apply();
        stage.getViewport().update(width, height, true);
        stage.getViewport().apply();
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

    @Override
    public void dispose() {

        // Disposes only the stages. game.batch, which they do not own, is left for other screens.
        stage.dispose();
        stageBackground.dispose();
    }
    /**
     * The call is skipped when game.serviceInterface is null.
     */
    private void showAd() {
        if(game.serviceInterface != null)
            game.serviceInterface.showInterstitialAd();
    }
    /**
     * Shows the banner through game.serviceInterface, and does nothing when that field is null.
     */
    private void showBanner() {
        if(game.serviceInterface != null)
            game.serviceInterface.showBanner();
    }

}
