/*
 * Builds an end-of-round overlay straight onto a given stage: a translucent backdrop, a panel, a
 * player-count picker, a bet picker, the round result and navigation buttons. The constructor
 * reads the stored money, clamps it to 100..2,000,000,000 and saves it back. It then calls
 * addBetBar, addPlayersCount, createPlace and createButtons in that order; actors added later draw
 * over earlier ones. The bet fields are shared by the slider listener and the plus/minus buttons.
 * The play button saves the bet and charges it against stored money before switching to
 * GameScreen.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Button;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.actors.Tint;
import ru.solnodex.game.utility.LoadTexture;
import ru.solnodex.game.utility.MyPreferense;
import ru.solnodex.game.utility.MySkin;
import ru.solnodex.game.utility.Rectangle;

public class FinishGroup {

    MyGame game;
    private Stage stage;
    /**
     * stavka is the current bet, kept equal to the slider value. betMin, betMax and stepSize are
     * chosen in addBetBar from dengi. showTextBet and showTextdengi hold values already divided
     * down to thousands or millions for display.
     */
    int crownTexture, winMoney, stavka, dengi,
    betMax, betMin, stepSize, showTextBet, showTextdengi;

    public Label labelPlayersCount;
    Slider slider;
    Button knopkaMinus, knopkaPlus;
    String place;
    CommonActor coin;
    /**
     * The default 3 is overwritten by the stored preference in the constructor. The buttons then
     * keep it within 2..4.
     */
    int playersCount = 3;
    float screenWidth;
    public Label labeldengi, labelBet;
    Tint tint_money_bot;


    public FinishGroup(MyGame game, Stage stage, int crownTexture, int winMoney, String place) {
        this.game = game;
        this.stage = stage;
        this.crownTexture = crownTexture;
        this.winMoney = winMoney;
        this.place = place;
        screenWidth = Gdx.graphics.getWidth();

        playersCount = MyPreferense.getInstance().getPrefPlayersCount();

        // Clamp example: a stored 50 becomes 100, and anything above 2,000,000,000 becomes that
        // cap. The clamped value is written back so later reads agree.
        dengi = MyPreferense.getInstance().getMoney();
        if (dengi < 100) {
            dengi = 100;
        } else if (dengi > 2000000000) {
            dengi = 2000000000;
        }
        MyPreferense.getInstance().setMoney(dengi);

        // Black backdrop that starts below the bottom edge and is twice the screen height. Alpha
        // 0.4 lets the scene behind show through.
        Rectangle rectangle = new Rectangle(0, -game.square18*8, screenWidth, MyGame.screenHeight*2,
                Color.BLACK);
        rectangle.getColor().a = 0.4f;
        stage.addActor(rectangle);

        Tint tint = new Tint();
        // Slot 17 of Tint is the region named tint_win, sized 18 by 17 square18 units and centred
        // on screen.
        tint.setTexture(17);
        tint.setSize(game.square18*18, game.square18*17);
        tint.setPosition(screenWidth/2 - game.square18*9, MyGame.screenHeight/2 - game.square18*8.5f);
        stage.addActor(tint);

        // addBetBar depends on dengi being clamped above, and each call stacks its actors over
        // those added before.
        addBetBar();
        addPlayersCount();
        createPlace();
        createButtons();
    }

    /**
     * A minus button below and a plus button above a grey counter tile step playersCount and save
     * each change at once. labelPlayersCount is created at the end of this method, before any
     * touch can reach the listeners.
     */
    public void addPlayersCount() {
        Button button = new Button();
        button.setTexture(4);
        button.setSize(game.square18*2, game.square18*2);
        button.setPosition(game.screenWidth/2 - game.square18*8, MyGame.screenHeight/2 - game.square18*4);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // At the lower bound of 2 the touch is still consumed (returns true) but nothing
                // changes.
                if (playersCount > 2) {
                    playersCount--;
                    labelPlayersCount.setText(playersCount + "");
                    MyPreferense.getInstance().setPrefPlayersCount(playersCount);
                }
                return true;
            }
        });
        stage.addActor(button);

        Button button2 = new Button();
        button2.setTexture(3);
        button2.setSize(game.square18*2, game.square18*2);
        button2.setPosition(game.screenWidth/2 - game.square18*8, MyGame.screenHeight/2 + game.square18*3);
        button2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Same pattern as the minus button, with an upper bound of 4.
                if (playersCount < 4) {
                    playersCount++;
                    labelPlayersCount.setText(playersCount + "");
                    MyPreferense.getInstance().setPrefPlayersCount(playersCount);
                }
                return true;
            }
        });
        stage.addActor(button2);


        Tint tint = new Tint();
        tint.setTexture(13);
        tint.setSize(game.square18*4, game.square18*2);
        tint.setPosition(game.screenWidth/2 - game.square18*9, MyGame.screenHeight/2 + game.square18*5);
        stage.addActor(tint);
        // Caption over the tile; the label is untouchable, so touches fall through to the tint
        // beneath.
        Label labelText = new Label("Кол-во\nигроков", game.labelStyle);
        labelText.setSize(tint.getWidth(), tint.getHeight());
        labelText.setPosition(tint.getX(), tint.getY());
        labelText.setAlignment(Align.center);
        labelText.setTouchable(Touchable.disabled);
        labelText.setZIndex(1000);
        stage.addActor(labelText);


        Tint tint0 = new Tint();
        tint0.setTexture(1);
        tint0.setSize(game.square18*2, game.square18*2);
        tint0.setPosition(game.screenWidth/2 - game.square18*8, MyGame.screenHeight/2 - game.square18*0.5f);
        stage.addActor(tint0);

        labelPlayersCount = new Label(playersCount + "", game.labelStyle);
        labelPlayersCount.setSize(tint0.getWidth(), tint0.getHeight());
        labelPlayersCount.setPosition(tint0.getX(), tint0.getY());
        labelPlayersCount.setAlignment(Align.center);
        labelPlayersCount.setTouchable(Touchable.disabled);
        labelPlayersCount.setZIndex(1000);
        stage.addActor(labelPlayersCount);

    }

    /**
     * Derives the bet range from dengi by decade. Example: dengi 25,000 gives betMax 25,000,
     * stavka 12,500, and betMin and stepSize of 1,000. At 10,000,000 and above, the step stays at
     * 1,000,000.
     */
    public void addBetBar() {
        this.betMax = dengi;
        stavka = betMax / 2;

        if (dengi >= 0 && dengi < 1000) {
            betMin = 10;
            stepSize = 10;
        } else if (dengi >= 1000 && dengi < 10000) {
            betMin = 100;
            stepSize = 100;
        } else if (dengi >= 10000 && dengi < 100000) {
            betMin = 1000;
            stepSize = 1000;
        } else if (dengi >= 100000 && dengi < 1000000) {
            betMin = 10000;
            stepSize = 10000;
        } else if (dengi >= 1000000 && dengi < 10000000) {
            betMin = 100000;
            stepSize = 100000;
        } else if (dengi >= 10000000) {
            betMin = 1000000;
            stepSize = 1000000;
        } else {
            betMin = 100;
            stepSize = 100;
            dengi = 100;
            stavka = 100;
            betMax = 100;
        }

        // Keeps the slider range non-empty: if the maximum does not exceed the minimum, the
        // maximum becomes minimum plus 100.
        if(betMax <= betMin) {
            betMax = betMin+100;
        }

        MySkin skin = new MySkin();

        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.knob = skin.getDrawable("myKnob");
        sliderStyle.knob.setMinHeight(game.square18*1.5f);
        sliderStyle.knob.setMinWidth(game.square18*1.5f);
        sliderStyle.background = skin.getDrawable("myProgressBar");
        sliderStyle.background.setMinHeight(game.square18*6);
        sliderStyle.background.setMinWidth(game.square18*2);

        // Vertical slider from betMin to betMax in stepSize steps. setValue runs before the
        // listener is attached, so no change event fires for the starting value.
        slider = new Slider(betMin, betMax, stepSize, true, sliderStyle);
        slider.setValue(stavka);
        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Re-reads the bet from the slider, so snapping and clamping by the slider win.
                // Display example: 12,500 shows 12 with the thousands suffix, since integer
                // division drops the remainder. 3,000,000 shows 3 with the millions suffix. Values
                // below 10,000 are shown in full.
                stavka = (int)slider.getValue();

                if (stavka >= 10000 && stavka < 1000000) {
                    showTextBet = stavka / 1000;
                    labelBet.setText("ставка \n"+showTextBet+" тыс.");
                } else if (stavka >= 1000000 && stavka <= 2000000000) {
                    showTextBet = stavka / 1000000;
                    labelBet.setText("ставка \n"+showTextBet+" млн.");
                } else {
                    showTextBet = stavka;
                    labelBet.setText("ставка \n"+showTextBet);
                }

            }
        });
        slider.setSize(game.square18*2, game.square18*5);
        slider.setPosition(game.screenWidth/2 + game.square18*6, MyGame.screenHeight/2 - game.square18*2);
        stage.addActor(slider);

        knopkaMinus = new Button();
        knopkaMinus.setTexture(4);
        knopkaMinus.setSize(game.square18*2, game.square18*2);
        knopkaMinus.setPosition(game.screenWidth/2 + game.square18*6, MyGame.screenHeight/2 - game.square18*4);
        knopkaMinus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Steps down while above betMin. slider.setValue clamps and snaps the value and
                // fires the change listener, which rewrites stavka and labelBet.
                if (stavka > betMin) {
                    stavka -= stepSize;
                    slider.setValue(stavka);
                }
                return true;
            }
        });
        stage.addActor(knopkaMinus);

        knopkaPlus = new Button();
        knopkaPlus.setTexture(3);
        knopkaPlus.setSize(game.square18*2, game.square18*2);
        knopkaPlus.setPosition(game.screenWidth/2 + game.square18*6, MyGame.screenHeight/2 + game.square18*3);
        knopkaPlus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Mirror of the minus button, bounded by betMax.
                if (stavka < betMax) {
                    stavka += stepSize;
                    slider.setValue(stavka);
                }
                return true;
            }
        });
        stage.addActor(knopkaPlus);

        Tint tint = new Tint();
        tint.setTexture(13);
        tint.setSize(game.square18*4, game.square18*2);
        tint.setPosition(game.screenWidth/2 + game.square18*5, MyGame.screenHeight/2 + game.square18*5);
        stage.addActor(tint);

        // Built with the same thresholds as the slider listener, because no change event has fired
        // yet to set the text. The final label object is the one the listener updates.
        labelBet = new Label("ставка \n"+showTextBet+" тыс.", game.labelStyle);
        if(stavka >= 10000 && stavka < 1000000) {
            showTextBet = stavka/1000;
            labelBet = new Label("ставка \n"+showTextBet+" тыс.", game.labelStyle);
        } else if (stavka >= 1000000 && stavka <= 2000000000) {
            showTextBet = stavka/1000000;
            labelBet = new Label("ставка \n"+showTextBet+" млн.", game.labelStyle);
        } else {
            showTextBet = stavka;
            labelBet = new Label("ставка \n"+showTextBet, game.labelStyle);
        }
        labelBet.setSize(tint.getWidth(), tint.getHeight());
        labelBet.setPosition(tint.getX(), tint.getY());
        labelBet.setAlignment(Align.center);
        labelBet.setTouchable(Touchable.disabled);
        labelBet.setZIndex(1000);
        stage.addActor(labelBet);



    }

    /**
     * crownTexture 7 is handled as a loss: it plays the lost sound and adds no pulsing burst. Any
     * other value plays the win sound and adds the burst, which scales to 1.4 over 3 seconds and
     * back over 2.5 seconds, forever. Sounds play only when the sound preference is on.
     */
    private void createPlace() {
        CommonActor startup = new CommonActor();
        startup.setTexture(11);
        startup.setSize(game.square18*8, game.square18*8);
        startup.setPosition(screenWidth/2 - game.square18*4, MyGame.screenHeight/2 + game.square18*0);
        if(crownTexture != 7) {
            if(MyPreferense.getInstance().getPrefSound()) {
                LoadTexture.soundWin.play();
            }
            stage.addActor(startup);
            // Origin is set after the size so scaling grows from the centre instead of the corner.
            startup.setOrigin(Align.center);
            RepeatAction repeatAction = Actions.forever(Actions.sequence(Actions.scaleTo(1.4f, 1.4f, 3f), Actions.scaleTo(1f, 1f, 2.5f)));
            startup.addAction(repeatAction);
        } else {
            if(MyPreferense.getInstance().getPrefSound()) {
                LoadTexture.soundLost.play();
            }
        }

        CommonActor star0 = new CommonActor();
        star0.setTexture(crownTexture);
        star0.setSize(game.square18*4, game.square18*2.5f);
        star0.setPosition(screenWidth/2 - game.square18*2, MyGame.screenHeight/2 + game.square18*4.5f);
        stage.addActor(star0);

        CommonActor coinS = new CommonActor();
        coinS.setTexture(10);
        coinS.setSize(game.square18*7, game.square18*2);
        coinS.setPosition(screenWidth/2 - game.square18*3.5f, MyGame.screenHeight/2+game.square18*2.5f);
        stage.addActor(coinS);

        Label coinSlabel = new Label(place, game.labelStyle);
        // Zero size with centre alignment centres the text on the given point.
        coinSlabel.setSize(0, 0);
        coinSlabel.setPosition(screenWidth/2, MyGame.screenHeight/2+game.square18*3.7f);
        coinSlabel.setAlignment(Align.center);
        coinSlabel.setTouchable(Touchable.disabled);
        stage.addActor(coinSlabel);

        Label labeldengiWin = new Label("Ваш выигрыш\n"+winMoney, game.labelStyle);
        labeldengiWin.setSize(0, 0);
        labeldengiWin.setPosition(screenWidth/2, MyGame.screenHeight/2+game.square18*0);
        labeldengiWin.setAlignment(Align.center);
        labeldengiWin.setTouchable(Touchable.disabled);
        stage.addActor(labeldengiWin);


        tint_money_bot = new Tint();
        tint_money_bot.setTexture(18);
        tint_money_bot.setSize(game.square18*10, game.square18*2);
        tint_money_bot.setPosition(game.screenWidth/2 - game.square18*5, MyGame.screenHeight/2 - game.square18*5);
        stage.addActor(tint_money_bot);

        // Uses the same thousand/million thresholds as the bet label. Example: 2,500,000 shows 2
        // with the millions suffix.
        labeldengi = new Label(dengi + "", game.labelStyle);
        if (dengi >= 10000 && dengi < 1000000) {
            showTextdengi = dengi / 1000;
            labeldengi = new Label(showTextdengi + " тыс.", game.labelStyle);
        } else if (dengi >= 1000000 && dengi <= 2000000000) {
            showTextdengi = dengi / 1000000;
            labeldengi = new Label(showTextdengi + " млн.", game.labelStyle);
        } else {
            showTextdengi = dengi;
            labeldengi = new Label(showTextdengi + "", game.labelStyle);
        }
        labeldengi.setSize(game.square18 * 10, game.square18 * 2);
        labeldengi.setPosition(tint_money_bot.getX(), tint_money_bot.getY());
        labeldengi.setAlignment(Align.center);
        labeldengi.setTouchable(Touchable.disabled);
        labeldengi.setZIndex(1000);
        labeldengi.setColor(Color.WHITE);
        stage.addActor(labeldengi);



    }

    /**
     * The play, rating and reward buttons share the bottom row; the "+500" label sits beside the
     * reward button.
     */
    private void createButtons() {
        Button knopka = new Button();
        knopka.setTexture(17);
        knopka.setSize(game.square18*8, game.square18*2.5f);
        knopka.setPosition(game.screenWidth/2-game.square18*4, MyGame.screenHeight/2-game.square18*8);
        knopka.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(MyPreferense.getInstance().getPrefSound()) {
                    LoadTexture.button_sound.play();
                }
                // Saves the bet, subtracts it from stored money and floors the result at 100
                // before starting GameScreen. Example: money 150 and bet 75 leave 75, which is
                // raised to 100.
                MyPreferense.getInstance().setBet(stavka);
                MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() - stavka);
                if(MyPreferense.getInstance().getMoney()< 100) {
                    MyPreferense.getInstance().setMoney(100);
                }

                game.setScreen(new GameScreen(game));
                return true;
            }
        });
        stage.addActor(knopka);

        Button knopkaRating = new Button();
        knopkaRating.setTexture(21);
        knopkaRating.setSize(game.square18*3, game.square18*2.5f);
        knopkaRating.setPosition(game.screenWidth/2-game.square18*8, MyGame.screenHeight/2-game.square18*8);
        knopkaRating.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Replaces the current screen; this group's actors live on the stage of the screen
                // being left.
                game.setScreen(new RatingScreen(game));


                return true;
            }
        });
        stage.addActor(knopkaRating);

        // Shows the amount that addRewardedCoins adds.
        Label labeldengiWin = new Label("+500", game.labelStyle);
        labeldengiWin.setAlignment(Align.center);
        labeldengiWin.setSize(0, 0);
        labeldengiWin.setPosition(game.screenWidth/2+game.square18*6.5f, MyGame.screenHeight/2-game.square18*5);
        stage.addActor(labeldengiWin);

        Button knopkaReward = new Button();
        knopkaReward.setTexture(13);
        knopkaReward.setSize(game.square18*3, game.square18*2.5f);
        knopkaReward.setPosition(game.screenWidth/2+game.square18*5, MyGame.screenHeight/2-game.square18*8);
        knopkaReward.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                showRewardedAd();
                return true;
            }
        });
        stage.addActor(knopkaReward);

    }

    /**
     * Adds 500 to stored money, then builds a new FinishGroup on the same stage. It re-reads
     * money, so it shows the new total and a recomputed bet range, and its actors are added over
     * the existing ones.
     */
    public void addRewardedCoins() {
        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney()+500);
        new FinishGroup(game, stage, crownTexture, winMoney, place);
    }

    /**
     * Does nothing when serviceInterface is null, so the reward button has no effect then.
     */
    public void showRewardedAd() {
        if (game.serviceInterface != null) {
            game.serviceInterface.showRewardedVideoAd();
        }
    }


}
