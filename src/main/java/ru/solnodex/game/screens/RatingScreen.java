/*
 * Builds the screen shown before a match: it shows the player's saved money as a ladder of rank
 * plates, lets the player choose a bet and a player count, and can switch the plate area to a
 * panel of place counts. The constructor reads preferences, clamps the money into the field dengi,
 * and builds every widget once. After that, only touch listeners and render change anything. The
 * listeners share dengi, stavka and the bet range fields, and write bets, money and player counts
 * straight back to preferences. A daily-bonus overlay pays coins once every twelve hours, and
 * render polls a static reward flag to credit 500 coins after a rewarded video.
 */
package ru.solnodex.game.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.util.ArrayList;
import java.util.Date;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Background;
import ru.solnodex.game.actors.Button;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.actors.Tint;
import ru.solnodex.game.utility.LoadTexture;
import ru.solnodex.game.utility.MyPreferense;
import ru.solnodex.game.utility.MySkin;
import ru.solnodex.game.utility.Rectangle;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

/**
 * Holds two stages that share game.batch. stageBackground stretches a full-screen picture, and
 * stage keeps its aspect ratio and receives all input.
 */
public class RatingScreen implements Screen {
    MyGame game;
    private Stage stage;
    private Stage stageBackground;

    /**
     * Either the rating plates or the statistics plates are on the stage, never both. Each create
     * method first removes the other set, and a null check guards any set that was never built.
     */
    Tint tint_statistics;
    Tint tint_rating;
    Tint tint_master;
    Tint tint_profi;
    Tint tint_spec;
    Tint tint_igrok;
    Tint tint_novicok;
    Tint tint_money_bot;
    CommonActor coin;
    Label label_crown1;
    Label label_crown2;
    Label label_crown3;
    Label label_crown4;
    Tint tint_crown1;
    Tint tint_crown2;
    Tint tint_crown3;
    Tint tint_crown4;
    CommonActor knight_crown1;
    CommonActor knight_crown2;
    CommonActor knight_crown3;
    CommonActor knight_crown4;
    /**
     * Money snapshot taken once in the constructor and clamped to 100..2,000,000,000. Later
     * changes to stored money are not reflected here until a new RatingScreen is built.
     */
    int dengi;
    int showTextdengi;
    public Label labeldengi;
    Slider slider;
    Button knopkaMinus;
    Button knopkaPlus;
    /**
     * The bet range and step are chosen from dengi in addBetBar. The minus and plus buttons use
     * them to keep stavka inside the slider range.
     */
    int betMin;
    int stepSize;
    int betMax;
    /**
     * Current bet. The slider, the minus and plus buttons and the start button all read or write
     * it, and the start button saves it and deducts it from stored money.
     */
    int stavka;
    int showTextBet;
    public Label labelBet;
    int playersCount = 3;
    public Label labelPlayersCount;
    /**
     * True while the statistics panel is shown. The rating/statistics button flips it and swaps
     * its own texture to match.
     */
    boolean openStat = false;
    Button buttonRatingStatistic;
    Button buttonHome;
    Button buttonBonusCheckbox;
    /**
     * Whether a claimed daily bonus is doubled and followed by a rewarded video. The checkbox in
     * addBonus toggles it.
     */
    boolean rewardedOn = true;
    /**
     * Both overlay groups are created once per screen and removed, not rebuilt, when closed.
     * Re-adding them puts the same group back on the stage.
     */
    Group bonusGroupe = new Group();
    Group gotBonusGroupe = new Group();
    /**
     * Icons for bonus days not yet claimed, collected in addTintBonus. The checkbox hides or shows
     * all of them at once by switching their colour between clear and white.
     */
    ArrayList<Button> rewardedIcon = new ArrayList<Button>();

    public RatingScreen(final MyGame game) {
        this.game = game;
        // Clears any reward flag left over from earlier. Without this, the first render would
        // credit 500 coins for a video finished on another screen.
        MyGame.rewarded = false;
        // In portrait mode with an ad service, the usable height is shrunk by the banner height
        // before any layout is done. Every later position built from MyGame.screenHeight depends
        // on this value being set first.
        if (MyPreferense.getInstance().getPrefPortrait()) {
            if(game.serviceInterface != null) {
                MyGame.screenHeight = Gdx.graphics.getHeight() - getBannerHeight();
                game.serviceInterface.showBanner();
            } else {
                MyGame.screenHeight = Gdx.graphics.getHeight();
            }
        } else {
            MyGame.screenHeight = Gdx.graphics.getHeight();
        }
        // Both viewports use the current window size as their world size. Later layout code can
        // therefore use pixel sizes and the square18 unit directly.
        stage = new Stage(new FitViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), game.batch);
        stageBackground = new Stage(new StretchViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), game.batch);
        // Only the foreground stage gets input, so the background picture never consumes touches.
        Gdx.input.setInputProcessor(stage);
        game.screenWidth = Gdx.graphics.getWidth();

        // The player count comes from preferences. It replaces the default of 3 in the field, and
        // addPlayersCount later shows it and keeps it within 2..4.
        playersCount = MyPreferense.getInstance().getPrefPlayersCount();

        // Clamping here keeps every later computation on a known range. For example, a stored 50
        // becomes 100 and a stored 3,000,000,000 becomes 2,000,000,000, which stays below the int
        // limit of 2,147,483,647.
        dengi = MyPreferense.getInstance().getMoney();
        if (dengi < 100)
            dengi = 100;
        else if (dengi > 2000000000)
            dengi = 2000000000;

        final Background background = new Background();
        background.setTexture(MyPreferense.getInstance().getBackground());
        background.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        background.setPosition(0, 0);
        stageBackground.addActor(background);

        // Decorative figure in the top-left corner. getBannerHeight is added back because
        // screenHeight already had the banner height taken off.
        CommonActor boy = new CommonActor();
        boy.setTexture(3);
        boy.setSize(game.square18 * 6.5f, game.square18 * 8);
        boy.setPosition(0, MyGame.screenHeight - game.square18 * 8 + getBannerHeight());
        stage.addActor(boy);

        CommonActor girl = new CommonActor();
        girl.setTexture(3);
        girl.setSize(game.square18 * 6.5f, game.square18 * 8);
        girl.setPosition(Gdx.graphics.getWidth() - game.square18 * 6.5f, getBannerHeight());
        // Flipping on both axes turns the same texture upside down and mirrors it, so the figure
        // sits in the opposite corner as a point-reflected copy of the first one.
        girl.getSprite().flip(true, true);
        stage.addActor(girl);


        // addBetBar must run after dengi is clamped, because it derives the bet range from it.
        // createRating reads the same value to pick plate textures.
        addBetBar();
        addPlayersCount();
        createRating();
        createButtons();

        // A stored counter below 1 is raised by one and no interstitial is shown. Once the counter
        // reads 1 or more, every later construction of this screen calls showAd, provided
        // preferences return what was stored.
        if (MyPreferense.getInstance().getOpenTimesADS() < 1) {
            MyPreferense.getInstance().setOpenTimesADS(MyPreferense.getInstance().getOpenTimesADS() + 1);
        } else {
            showAd();
        }
    }



    /**
     * Builds the daily-bonus overlay. It has a dim backdrop, a title, a hint that watching an ad
     * doubles the reward, a checkbox for that, six day tiles paying 100 to 600 coins, and a close
     * button. All of these go into bonusGroupe, which is added to the stage last so it draws above
     * everything else.
     */
    void addBonus() {
        // The 30% black rectangle covers the whole usable area so the screen behind looks dimmed.
        // Being a stage actor added first to the group, it also sits under the overlay's own
        // widgets.
        Rectangle rectangleBonus = new Rectangle(0, 0, Gdx.graphics.getWidth(), MyGame.screenHeight, Color.BLACK);
        rectangleBonus.getColor().a = 0.3f;
        bonusGroupe.addActor(rectangleBonus);

        Tint bonusTint = new Tint();
        bonusTint.setTexture(17);
        bonusTint.setSize(game.square18 * 17, game.square18 * 17);
        bonusTint.setPosition(Gdx.graphics.getWidth() / 2 - game.square18 * 8.5f, MyGame.screenHeight / 2 - game.square18 * 9);
        bonusGroupe.addActor(bonusTint);

        Label labelBonus;
        labelBonus = new Label("Бонус", game.labelS2);
        // A zero-size label with centre alignment centres its text on the given position point.
        // The same trick places the other overlay captions.
        labelBonus.setSize(0, 0);
        labelBonus.setPosition(Gdx.graphics.getWidth() / 2, MyGame.screenHeight / 2 + game.square18 * 6.75f);
        labelBonus.setAlignment(Align.center);
        bonusGroupe.addActor(labelBonus);

        labelBonus = new Label("X2 при просмотре рекламы", game.labelStyle);
        labelBonus.setSize(0, 0);
        labelBonus.setPosition(Gdx.graphics.getWidth() / 2 + game.square18 * 1, MyGame.screenHeight / 2 - game.square18 * 8);
        labelBonus.setAlignment(Align.center);
        bonusGroupe.addActor(labelBonus);

        buttonBonusCheckbox = new Button();
        buttonBonusCheckbox.setTexture(8);
        buttonBonusCheckbox.setSize(game.square18 * 2f, game.square18 * 2f);
        buttonBonusCheckbox.setPosition(Gdx.graphics.getWidth() / 2 - game.square18 * 6.5f, MyGame.screenHeight / 2 - game.square18 * 8.5f);
        // The checkbox toggles rewardedOn and switches between textures 8 and 7. It also shows or
        // hides every icon in rewardedIcon, so the choice is mirrored on each unclaimed day tile.
        buttonBonusCheckbox.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                if (rewardedOn) {
                    rewardedOn = false;
                    buttonBonusCheckbox.setTexture(7);
                    for (Button item : rewardedIcon) {
                        item.setColor(Color.CLEAR);
                    }
                } else {
                    rewardedOn = true;
                    buttonBonusCheckbox.setTexture(8);
                    for (Button item : rewardedIcon) {
                        item.setColor(Color.WHITE);
                    }
                }
                return true;
            }
        });
        bonusGroupe.addActor(buttonBonusCheckbox);

        // Six tiles laid out in two rows of three, five square18 units apart horizontally and six
        // apart vertically. The day numbers 1..6 match the range that addGotBonus wraps bonusDay
        // into.
        addTintBonus(Gdx.graphics.getWidth() / 2 - game.square18 * 7.25f, MyGame.screenHeight / 2, 1, 100, false);
        addTintBonus(Gdx.graphics.getWidth() / 2 - game.square18 * 2.25f, MyGame.screenHeight / 2, 2, 200, false);
        addTintBonus(Gdx.graphics.getWidth() / 2 + game.square18 * 2.75f, MyGame.screenHeight / 2, 3, 300, false);
        addTintBonus(Gdx.graphics.getWidth() / 2 - game.square18 * 7.25f, MyGame.screenHeight / 2 - game.square18 * 6, 4, 400, false);
        addTintBonus(Gdx.graphics.getWidth() / 2 - game.square18 * 2.25f, MyGame.screenHeight / 2 - game.square18 * 6, 5, 500, false);
        addTintBonus(Gdx.graphics.getWidth() / 2 + game.square18 * 2.75f, MyGame.screenHeight / 2 - game.square18 * 6, 6, 600, false);

        Button buttonClose = new Button();
        buttonClose.setTexture(12);
        buttonClose.setSize(game.square18 * 1.7f, game.square18 * 1.7f);
        buttonClose.setPosition(Gdx.graphics.getWidth() / 2 + game.square18 * 6.6f, MyGame.screenHeight / 2 + game.square18 * 6);
        // Closing only detaches the group from the stage. Its children stay inside it, so
        // re-adding the group shows the same overlay again.
        buttonClose.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                if (MyPreferense.getInstance().getPrefSound())
                    LoadTexture.button_sound.play();
                bonusGroupe.remove();
                return true;
            }
        });
        bonusGroupe.addActor(buttonClose);

        stage.addActor(bonusGroupe);
    }

    /**
     * Adds one day tile to bonusGroupe: a box, the day caption, the coin amount, a claimed or
     * unclaimed marker, and a transparent hit area that pays the bonus. bigBox picks a wide box
     * texture instead of the tall one.
     */
    void addTintBonus(float x, float y, final int day, final int coin, boolean bigBox) {
        Tint day1 = new Tint();
        if (bigBox) {
            day1.setTexture(21);
            day1.setSize(game.square18 * 11f, game.square18 * 4.5f);
        } else {
            day1.setTexture(20);
            day1.setSize(game.square18 * 4.5f, game.square18 * 5.5f);
        }
        day1.setPosition(x, y);
        bonusGroupe.addActor(day1);
        Label labelDay1 = new Label("день " + day, game.labelStyle);
        labelDay1.setSize(0, 0);
        labelDay1.setPosition(day1.getX() + game.square18 * 2.25f, day1.getY() + game.square18 * 5f);
        labelDay1.setAlignment(Align.center);
        bonusGroupe.addActor(labelDay1);

        Label labelcoin1 = new Label("" + coin, game.labelStyle);
        labelcoin1.setSize(0, 0);
        labelcoin1.setPosition(day1.getX() + game.square18 * 2.75f, day1.getY() + game.square18 * 0.75f);
        labelcoin1.setAlignment(Align.center);
        bonusGroupe.addActor(labelcoin1);

        // the current day's bonus becomes available 12 hours after the last one
        if((MyPreferense.getInstance().getBonusDay() == day) && (getBonusDayTime() > MyPreferense.getInstance().getBonusDayTime() + 1000*60*60*12)) {
            CommonActor coinCommon = new CommonActor();
            coinCommon.setTexture(11);
            coinCommon.setSize(game.square18 * 3.5f, game.square18 * 3.5f);
            coinCommon.setPosition(day1.getX() + game.square18 * 0.5f, day1.getY() + game.square18 * 1.25f);
            bonusGroupe.addActor(coinCommon);
            // Centring the origin makes the scale animation grow around the coin's middle instead
            // of its lower-left corner. Each cycle grows to 2.2 times in 1 second and shrinks back
            // over 2.5 seconds, repeating until the group is discarded.
            coinCommon.setOrigin(Align.center);
            coinCommon.addAction(forever(sequence(scaleTo(2.2f, 2.2f, 1), scaleTo(1, 1, 2.5f))));
        }

        CommonActor imageBonus = new CommonActor();
        imageBonus.setTexture(13);
        imageBonus.setSize(game.square18 * 2f, game.square18 * 2f);
        imageBonus.setPosition(day1.getX() + game.square18 * 1.25f, day1.getY() + game.square18 * 2f);
        bonusGroupe.addActor(imageBonus);

        Button incubator1 = new Button();
        // Days before the stored bonus day count as already claimed and get texture 8. The current
        // and later days are registered in rewardedIcon so the checkbox can hide their icon.
        if (MyPreferense.getInstance().getBonusDay() > day) {
            incubator1.setTexture(8);
        } else {
            rewardedIcon.add(incubator1);
            incubator1.setTexture(13);
        }
        incubator1.setSize(game.square18 * 1f, game.square18 * 1f);
        incubator1.setPosition(day1.getX() + game.square18 * 0.25f, day1.getY() + game.square18 * 0.25f);
        bonusGroupe.addActor(incubator1);

        // Invisible overlay sized like the small tile and added last. It sits on top of the tile's
        // other actors and receives the tap for the whole tile.
        Tint incubator2 = new Tint();
        incubator2.setTexture(21);
        incubator2.setColor(Color.CLEAR);
        incubator2.setSize(game.square18 * 4.5f, game.square18 * 5.5f);
        incubator2.setPosition(x, y);
        bonusGroupe.addActor(incubator2);

        incubator2.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float xx, float yy, int pointer, int buttonSound) {
                if (MyPreferense.getInstance().getPrefSound()) {
                    LoadTexture.button_sound.play();
                }
                // Only the current bonus day's tile pays, after the 12-hour gap. addGotBonus then
                // advances the day and restarts the wait.
                if((MyPreferense.getInstance().getBonusDay() == day) && (getBonusDayTime() > MyPreferense.getInstance().getBonusDayTime() + 1000*60*60*12)) {
                    bonusGroupe.remove();
                    if (rewardedOn) {
                        // With doubling on, a 300-coin tile credits 600 straight away, and the
                        // rewarded video is requested afterwards. The coins are added before and
                        // regardless of the video.
                        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + coin * 2);
                        addGotBonus(coin * 2);
                        showRewardedAd();
                    } else {
                        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + coin);
                        addGotBonus(coin);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Shows the result popup with the credited amount, then advances the stored bonus day and
     * restarts the 12-hour wait. The preference updates run every time the popup is built, so each
     * successful claim moves the schedule exactly once.
     */
    void addGotBonus(int bonus) {
        Rectangle rectangleBonus = new Rectangle(0, 0, Gdx.graphics.getWidth(), MyGame.screenHeight, Color.BLACK);
        rectangleBonus.getColor().a = 0.3f;
        gotBonusGroupe.addActor(rectangleBonus);

        Tint bonusTint = new Tint();
        bonusTint.setTexture(17);
        bonusTint.setSize(game.square18 * 15, game.square18 * 15);
        bonusTint.setPosition(Gdx.graphics.getWidth() / 2 - game.square18 * 7.5f, MyGame.screenHeight / 2 - game.square18 * 7.5f);
        gotBonusGroupe.addActor(bonusTint);

        Label labelBonus;
        labelBonus = new Label("Ваш Бонус!\n" + bonus, game.labelS2);
        labelBonus.setSize(0, 0);
        labelBonus.setPosition(Gdx.graphics.getWidth() / 2, MyGame.screenHeight / 2 + game.square18 * 4.75f);
        labelBonus.setAlignment(Align.center);
        gotBonusGroupe.addActor(labelBonus);

        CommonActor coinCommon = new CommonActor();
        coinCommon.setTexture(11);
        coinCommon.setSize(game.square18 * 6, game.square18 * 6);
        // Centres the six-unit coin on the popup box: half the box size minus half the coin size
        // (3 units) on each axis.
        coinCommon.setPosition(bonusTint.getX() + bonusTint.getWidth() / 2 - game.square18 * 3f, bonusTint.getY() + bonusTint.getHeight() / 2 - game.square18 * 3f);
        gotBonusGroupe.addActor(coinCommon);
        coinCommon.setOrigin(Align.center);
        coinCommon.addAction(forever(sequence(scaleTo(2f, 2f, 1.5f), scaleTo(1, 1, 2.5f))));

        CommonActor imageBonus = new CommonActor();
        imageBonus.setTexture(13);
        imageBonus.setSize(game.square18 * 3f, game.square18 * 3f);
        imageBonus.setPosition(bonusTint.getX() + bonusTint.getWidth() / 2 - game.square18 * 1.5f, bonusTint.getY() + bonusTint.getHeight() / 2 - game.square18 * 1.5f);
        gotBonusGroupe.addActor(imageBonus);

        Button buttonClose = new Button();
        buttonClose.setTexture(20);
        buttonClose.setSize(game.square18 * 3, game.square18 * 2.5f);
        buttonClose.setPosition(bonusTint.getX() + bonusTint.getWidth() / 2 - game.square18 * 1.5f, bonusTint.getY() + bonusTint.getHeight() / 2 - game.square18 * 5.5f);
        buttonClose.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                if (MyPreferense.getInstance().getPrefSound())
                    LoadTexture.button_sound.play();
                gotBonusGroupe.remove();
                return true;
            }
        });
        gotBonusGroupe.addActor(buttonClose);

        stage.addActor(gotBonusGroupe);

        // Wraps after the last tile. For example, claiming day 6 stores 7, which is then reset to
        // 1, so the cycle restarts at day 1.
        MyPreferense.getInstance().setBonusDay(MyPreferense.getInstance().getBonusDay() + 1);
        if(MyPreferense.getInstance().getBonusDay() > 6) MyPreferense.getInstance().setBonusDay(1);
        // The claim moment becomes the new reference time. The next tile stays locked for 12 hours
        // from now.
        MyPreferense.getInstance().setBonusDayTime(getBonusDayTime());

    }

    /**
     * Current wall-clock time in milliseconds since the epoch. Claims are therefore timed against
     * the device clock.
     */
    long getBonusDayTime() {
        Date data = new Date();
        return data.getTime();
    }

    /**
     * Adds minus and plus buttons, a caption plate and a number label for the player count. The
     * count stays within 2..4 and is saved to preferences on every change.
     */
    public void addPlayersCount() {
        Button minusXod = new Button();
        minusXod.setTexture(4);
        minusXod.setSize(game.square18 * 2, game.square18 * 2);
        minusXod.setPosition(game.screenWidth / 2 - game.square18 * 8, MyGame.screenHeight / 2 - game.square18 * 4 + getBannerHeight());
        minusXod.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                // Going down stops at 2. For example, at 3 one tap gives 2 and further taps do
                // nothing. The label and the stored preference are updated together, so they never
                // disagree.
                if (playersCount > 2) {
                    playersCount--;
                    labelPlayersCount.setText("" + playersCount);
                    MyPreferense.getInstance().setPrefPlayersCount(playersCount);
                }
                return true;
            }
        });
        stage.addActor(minusXod);

        Button plusXod = new Button();
        plusXod.setTexture(3);
        plusXod.setSize(game.square18 * 2, game.square18 * 2);
        plusXod.setPosition(game.screenWidth / 2 - game.square18 * 8, MyGame.screenHeight / 2 + game.square18 * 3 + getBannerHeight());
        plusXod.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                // Going up stops at 4, which mirrors the lower bound in the minus handler.
                if (playersCount < 4) {
                    playersCount++;
                    labelPlayersCount.setText("" + playersCount);
                    MyPreferense.getInstance().setPrefPlayersCount(playersCount);
                }
                return true;
            }
        });
        stage.addActor(plusXod);

        Tint fon2 = new Tint();
        fon2.setTexture(13);
        fon2.setSize(game.square18 * 4f, game.square18 * 2f);
        fon2.setPosition(game.screenWidth / 2 - game.square18 * 9, MyGame.screenHeight / 2 + game.square18 * 5 + getBannerHeight());
        stage.addActor(fon2);
        //create label
        Label label = new Label("Кол-во\nигроков", game.labelStyle);
        label.setSize(fon2.getWidth(), fon2.getHeight());
        label.setPosition(fon2.getX(), fon2.getY());
        label.setAlignment(Align.center);
        label.setTouchable(Touchable.disabled);
        label.setZIndex(1000);
        stage.addActor(label);

        Tint fon3 = new Tint();
        fon3.setTexture(1);
        fon3.setSize(game.square18 * 2f, game.square18 * 2f);
        fon3.setPosition(game.screenWidth / 2 - game.square18 * 8, MyGame.screenHeight / 2 - game.square18 * 0.5f + getBannerHeight());
        stage.addActor(fon3);
        labelPlayersCount = new Label("" + playersCount, game.labelStyle);
        labelPlayersCount.setSize(fon3.getWidth(), fon3.getHeight());
        labelPlayersCount.setPosition(fon3.getX(), fon3.getY());
        labelPlayersCount.setAlignment(Align.center);
        labelPlayersCount.setTouchable(Touchable.disabled);
        labelPlayersCount.setZIndex(1000);
        stage.addActor(labelPlayersCount);
    }



    /**
     * Derives the bet range from dengi, then builds a vertical slider with minus and plus buttons
     * and a bet label. The slider's change listener is the single place that turns the slider
     * value into stavka and the label text, and the buttons reach it through slider.setValue.
     */
    public void addBetBar() {

        // Each band of money sets the minimum bet and the step to the band's lower power of ten,
        // divided by 10 below 1000. The maximum is all the money and the starting bet is half of
        // it. For example, dengi 5,500 gives min 100, step 100, max 5,500 and bet 2,750, and dengi
        // 250,000 gives min 10,000, step 10,000 and bet 125,000.
        if (dengi >= 0 && dengi < 1000) {
            betMax = dengi;
            stavka = betMax / 2;
            betMin = 10;
            stepSize = 10;
        } else if (dengi >= 1000 && dengi < 10000) {
            betMax = dengi;
            stavka = betMax / 2;
            betMin = 100;
            stepSize = 100;
        } else if (dengi >= 10000 && dengi < 100000) {
            betMax = dengi;
            stavka = betMax / 2;
            betMin = 1000;
            stepSize = 1000;
        } else if (dengi >= 100000 && dengi < 1000000) {
            betMax = dengi;
            stavka = betMax / 2;
            betMin = 10000;
            stepSize = 10000;
        } else if (dengi >= 1000000 && dengi < 10000000) {
            betMax = dengi;
            stavka = betMax / 2;
            betMin = 100000;
            stepSize = 100000;
        } else if (dengi >= 10000000) {
            betMax = dengi;
            stavka = betMax / 2;
            betMin = 1000000;
            stepSize = 1000000;
        } else {
            betMax = 100;
            stavka = betMax / 2;
            betMin = 100;
            stepSize = 100;
            dengi = 100;
            stavka = 100;
            betMax = 100;
        }

        // Keeps the slider range non-empty. The fallback branch sets both min and max to 100, so
        // max becomes 200.
        if (betMax <= betMin) {
            betMax = betMin + 100;
        }

        // The knob and track drawables come from a skin and get their minimum sizes from square18,
        // so the slider scales with the screen unit.
        MySkin skin = new MySkin();
        Slider.SliderStyle style = new Slider.SliderStyle();
        style.knob = skin.getDrawable("myKnob");
        style.knob.setMinHeight(game.square18 * 1.5f);
        style.knob.setMinWidth(game.square18 * 1.5f);

        style.background = skin.getDrawable("myProgressBar");
        style.background.setMinHeight(game.square18 * 6);
        style.background.setMinWidth(game.square18 * 2f);
        // The vertical flag makes the slider run bottom to top, between the minus button below it
        // and the plus button above it.
        slider = new Slider(betMin, betMax, stepSize, true, style);
        slider.setValue(stavka);

        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Values from 10,000 up to 999,999 are shown in thousands, and from 1,000,000 up
                // in millions, using integer division. For example, 25,000 shows "25 тыс." and
                // 2,500,000 shows "2 млн.". Smaller bets show in full.
                stavka = (int) slider.getValue();
                if (stavka >= 10000 && stavka < 1000000) {
                    showTextBet = stavka / 1000;
                    labelBet.setText("ставка \n" + showTextBet + " тыс.");
                } else if (stavka >= 1000000 && stavka <= 2000000000) {
                    showTextBet = stavka / 1000000;
                    labelBet.setText("ставка \n" + showTextBet + " млн.");
                } else {
                    showTextBet = stavka;
                    labelBet.setText("ставка \n" + showTextBet);
                }
            }
        });
        slider.setSize(game.square18 * 2, game.square18 * 5f);
        slider.setPosition(game.screenWidth / 2 + game.square18 * 6, MyGame.screenHeight / 2 - game.square18 * 2 + getBannerHeight());
        stage.addActor(slider);


        knopkaMinus = new Button();
        knopkaMinus.setTexture(4);
        knopkaMinus.setSize(game.square18 * 2, game.square18 * 2);
        knopkaMinus.setPosition(game.screenWidth / 2 + game.square18 * 6, MyGame.screenHeight / 2 - game.square18 * 4 + getBannerHeight());
        knopkaMinus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                // The check uses the current bet, so one step can go below betMin; for example, a
                // bet of 150 with min 100 and step 100 becomes 50. slider.setValue then keeps the
                // value within the slider range, and the change listener copies the resulting
                // slider value back into stavka.
                if (stavka > betMin) {
                    stavka = stavka - stepSize;
                    slider.setValue(stavka);
                }
                return true;
            }
        });
        stage.addActor(knopkaMinus);


        knopkaPlus = new Button();
        knopkaPlus.setTexture(3);
        knopkaPlus.setSize(game.square18 * 2, game.square18 * 2);
        knopkaPlus.setPosition(game.screenWidth / 2 + game.square18 * 6, MyGame.screenHeight / 2 + game.square18 * 3 + getBannerHeight());
        knopkaPlus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                // Mirror of the minus button. The bet grows by one step while it is below betMax,
                // and the slider's own range bounds the value that the listener writes back.
                if (stavka < betMax) {
                    stavka = stavka + stepSize;
                    slider.setValue(stavka);
                }
                return true;
            }
        });
        stage.addActor(knopkaPlus);
        Tint fon = new Tint();
        fon.setTexture(13);
        fon.setSize(game.square18 * 4f, game.square18 * 2f);
        fon.setPosition(game.screenWidth / 2 + game.square18 * 5, MyGame.screenHeight / 2 + game.square18 * 5 + getBannerHeight());
        stage.addActor(fon);
        //create label
        labelBet = new Label("ставка \n" + showTextBet + " тыс.", game.labelStyle);
        // Picks the starting label text with the same thresholds as the slider listener, so the
        // label matches the initial bet before the slider is touched.
        if (stavka >= 10000 && stavka < 1000000) {
            showTextBet = stavka / 1000;
            labelBet = new Label("ставка \n" + showTextBet + " тыс.", game.labelStyle);
        } else if (stavka >= 1000000 && stavka <= 2000000000) {
            showTextBet = stavka / 1000000;
            labelBet = new Label("ставка \n" + showTextBet + " млн.", game.labelStyle);
        } else {
            showTextBet = stavka;
            labelBet = new Label("ставка \n" + showTextBet, game.labelStyle);
        }
        labelBet.setSize(fon.getWidth(), fon.getHeight());
        labelBet.setPosition(fon.getX(), fon.getY());
        labelBet.setAlignment(Align.center);
        labelBet.setTouchable(Touchable.disabled);
        labelBet.setZIndex(1000);
        stage.addActor(labelBet);

    }

    /**
     * Removes every statistics actor, checking each for null. It is safe to call before the
     * statistics panel has ever been built.
     */
    private void removeTintStatistic() {
        if (tint_statistics != null)
            tint_statistics.remove();
        if (tint_crown1 != null)
            tint_crown1.remove();
        if (tint_crown2 != null)
            tint_crown2.remove();
        if (tint_crown3 != null)
            tint_crown3.remove();
        if (tint_crown4 != null)
            tint_crown4.remove();
        // The labels and crown pictures are removed in one loop over an array; null entries are
        // skipped the same way as above.
        for (Actor actor : new Actor[]{label_crown1, label_crown2, label_crown3, label_crown4, knight_crown1, knight_crown2, knight_crown3, knight_crown4})
            if (actor != null) actor.remove();
    }

    /**
     * Replaces the statistics panel with the rating panel: a header and five rank plates stacked
     * two units apart, plus a money plate at the bottom. Each rank plate uses one of two textures
     * depending on whether dengi has reached that rank's threshold.
     */
    private void createRating() {
        removeTintStatistic();

        tint_rating = new Tint();
        tint_rating.setTexture(12);
        tint_rating.setSize(game.square18 * 13f, game.square18 * 4f);
        tint_rating.setPosition(game.screenWidth / 2 - game.square18 * 6.5f, MyGame.screenHeight / 2 + game.square18 * 5 + getBannerHeight());
        stage.addActor(tint_rating);

        tint_master = new Tint();
        // Rank thresholds rise tenfold from 1,000 up to 10,000,000, checked top to bottom. For
        // example, dengi 50,000 passes the 1,000 and 10,000 checks, so the lower two plates get
        // their alternate textures and the top three do not.
        if(dengi < 10000000) {
            tint_master.setTexture(11);
        } else {
            tint_master.setTexture(10);
        }
        tint_master.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_master.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 + game.square18 * 5 + getBannerHeight());
        stage.addActor(tint_master);

        tint_profi = new Tint();
        if(dengi < 1000000) {
            tint_profi.setTexture(9);
        } else {
            tint_profi.setTexture(8);
        }
        tint_profi.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_profi.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 + game.square18 * 3 + getBannerHeight());
        stage.addActor(tint_profi);

        tint_spec = new Tint();
        if(dengi < 100000) {
            tint_spec.setTexture(7);
        } else {
            tint_spec.setTexture(6);
        }
        tint_spec.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_spec.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 + game.square18 * 1 + getBannerHeight());
        stage.addActor(tint_spec);

        tint_igrok = new Tint();
        if(dengi < 10000) {
            tint_igrok.setTexture(5);
        } else {
            tint_igrok.setTexture(4);
        }
        tint_igrok.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_igrok.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 - game.square18 * 1 + getBannerHeight());
        stage.addActor(tint_igrok);

        tint_novicok = new Tint();
        if(dengi < 1000) {
            tint_novicok.setTexture(3);
        } else {
            tint_novicok.setTexture(2);
        }
        tint_novicok.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_novicok.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 - game.square18 * 3 + getBannerHeight());
        stage.addActor(tint_novicok);

        tint_money_bot = new Tint();
        tint_money_bot.setTexture(18);
        tint_money_bot.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_money_bot.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 - game.square18 * 5 + getBannerHeight());
        stage.addActor(tint_money_bot);

        //show dengi

        //create label
        labeldengi = new Label("" + dengi, game.labelStyle);
        // Uses the same thousand and million formatting as the bet label. For example, 1,234,567
        // shows "1 млн." and 9,999 shows in full.
        if (dengi >= 10000 && dengi < 1000000) {
            showTextdengi = dengi / 1000;
            labeldengi = new Label(showTextdengi + " тыс.", game.labelStyle);
        } else if (dengi >= 1000000 && dengi <= 2000000000) {
            showTextdengi = dengi / 1000000;
            labeldengi = new Label(showTextdengi + " млн.", game.labelStyle);
        } else {
            showTextdengi = dengi;
            labeldengi = new Label("" + showTextdengi, game.labelStyle);
        }
        labeldengi.setSize(game.square18 * 10f, game.square18 * 2f);
        labeldengi.setPosition(tint_money_bot.getX(), tint_money_bot.getY());
        labeldengi.setAlignment(Align.center);
        labeldengi.setTouchable(Touchable.disabled);
        labeldengi.setZIndex(1000);
        labeldengi.setColor(Color.WHITE);
        stage.addActor(labeldengi);


    }

    /**
     * Replaces the rating panel with four plates for first to fourth place. Each shows the count
     * read from preferences, with a distinct crown picture on its left edge.
     */
    private void createDeskStat() {
        removeDeskRat();

        tint_statistics = new Tint();
        tint_statistics.setTexture(15);
        tint_statistics.setSize(game.square18 * 13f, game.square18 * 4f);
        tint_statistics.setPosition(game.screenWidth / 2 - game.square18 * 6.5f, MyGame.screenHeight / 2 + game.square18 * 5 + getBannerHeight());
        stage.addActor(tint_statistics);

        tint_crown1 = new Tint();
        tint_crown1.setTexture(14);
        tint_crown1.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_crown1.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 + game.square18 * 4 + getBannerHeight());
        stage.addActor(tint_crown1);
        //create label
        label_crown1 = new Label("" + MyPreferense.getInstance().getPref1Place(), game.labelStyle);
        label_crown1.setSize(tint_crown1.getWidth(), tint_crown1.getHeight());
        label_crown1.setPosition(tint_crown1.getX(), tint_crown1.getY());
        label_crown1.setAlignment(Align.center);
        label_crown1.setTouchable(Touchable.disabled);
        label_crown1.setZIndex(1000);
        stage.addActor(label_crown1);
        knight_crown1 = new CommonActor();
        knight_crown1.setTexture(4);
        knight_crown1.setSize(game.square18 * 2.5f, game.square18 * 1.5f);
        knight_crown1.setPosition(tint_crown1.getX() + game.square18 * 0.5f, tint_crown1.getY() + game.square18 * 0.2f);
        stage.addActor(knight_crown1);

        tint_crown2 = new Tint();
        tint_crown2.setTexture(14);
        tint_crown2.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_crown2.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 + game.square18 * 2 + getBannerHeight());
        stage.addActor(tint_crown2);
        //create label
        label_crown2 = new Label("" + MyPreferense.getInstance().getPref2Place(), game.labelStyle);
        label_crown2.setSize(tint_crown2.getWidth(), tint_crown2.getHeight());
        label_crown2.setPosition(tint_crown2.getX(), tint_crown2.getY());
        label_crown2.setAlignment(Align.center);
        label_crown2.setTouchable(Touchable.disabled);
        label_crown2.setZIndex(1000);
        stage.addActor(label_crown2);
        knight_crown2 = new CommonActor();
        knight_crown2.setTexture(5);
        knight_crown2.setSize(game.square18 * 2.5f, game.square18 * 1.5f);
        knight_crown2.setPosition(tint_crown2.getX() + game.square18 * 0.5f, tint_crown2.getY() + game.square18 * 0.2f);
        stage.addActor(knight_crown2);

        tint_crown3 = new Tint();
        tint_crown3.setTexture(14);
        tint_crown3.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_crown3.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 - game.square18 * 0 + getBannerHeight());
        stage.addActor(tint_crown3);
        //create label
        label_crown3 = new Label("" + MyPreferense.getInstance().getPref3Place(), game.labelStyle);
        label_crown3.setSize(tint_crown3.getWidth(), tint_crown3.getHeight());
        label_crown3.setPosition(tint_crown3.getX(), tint_crown3.getY());
        label_crown3.setAlignment(Align.center);
        label_crown3.setTouchable(Touchable.disabled);
        label_crown3.setZIndex(1000);
        stage.addActor(label_crown3);
        knight_crown3 = new CommonActor();
        knight_crown3.setTexture(6);
        knight_crown3.setSize(game.square18 * 2.5f, game.square18 * 1.5f);
        knight_crown3.setPosition(tint_crown3.getX() + game.square18 * 0.5f, tint_crown3.getY() + game.square18 * 0.2f);
        stage.addActor(knight_crown3);

        tint_crown4 = new Tint();
        tint_crown4.setTexture(14);
        tint_crown4.setSize(game.square18 * 10f, game.square18 * 2f);
        tint_crown4.setPosition(game.screenWidth / 2 - game.square18 * 5, MyGame.screenHeight / 2 - game.square18 * 2 + getBannerHeight());
        stage.addActor(tint_crown4);
        //create label
        label_crown4 = new Label("" + MyPreferense.getInstance().getPref4Place(), game.labelStyle);
        label_crown4.setSize(tint_crown4.getWidth(), tint_crown4.getHeight());
        label_crown4.setPosition(tint_crown4.getX(), tint_crown4.getY());
        label_crown4.setAlignment(Align.center);
        label_crown4.setTouchable(Touchable.disabled);
        label_crown4.setZIndex(1000);
        stage.addActor(label_crown4);
        knight_crown4 = new CommonActor();
        knight_crown4.setTexture(7);
        knight_crown4.setSize(game.square18 * 2.5f, game.square18 * 1.5f);
        knight_crown4.setPosition(tint_crown4.getX() + game.square18 * 0.5f, tint_crown4.getY() + game.square18 * 0.2f);
        stage.addActor(knight_crown4);


    }

    /**
     * Removes every actor the rating panel adds, checking each for null. It mirrors
     * removeTintStatistic for the other panel.
     */
    private void removeDeskRat() {
        if (tint_rating != null)
            tint_rating.remove();
        if (tint_master != null)
            tint_master.remove();
        if (tint_profi != null)
            tint_profi.remove();
        if (tint_spec != null)
            tint_spec.remove();
        if (tint_igrok != null)
            tint_igrok.remove();
        if (tint_novicok != null)
            tint_novicok.remove();
        if (tint_money_bot != null)
            tint_money_bot.remove();
        if (labeldengi != null)
            labeldengi.remove();
        if (coin != null)
            coin.remove();
    }


    /**
     * Adds the four bottom-row and corner buttons: start game, rating/statistics toggle,
     * rewarded-video bonus, and home.
     */
    private void createButtons() {
        Button button = new Button();
        button.setTexture(17);
        button.setSize(game.square18 * 8f, game.square18 * 2.5f);
        button.setPosition(game.screenWidth / 2 - game.square18 * 4, MyGame.screenHeight / 2 - game.square18 * 8 + getBannerHeight());
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                if (MyPreferense.getInstance().getPrefSound())
                    LoadTexture.button_sound.play();
                // Starting a match saves the bet, then takes it from the stored money. Stored
                // money below 100 afterwards is raised to 100. For example, 150 minus a bet of 100
                // leaves 50, which becomes 100.
                MyPreferense.getInstance().setBet(stavka);
                MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() - stavka);
                if(MyPreferense.getInstance().getMoney() < 100) {
                    MyPreferense.getInstance().setMoney(100);
                }
                game.setScreen(new GameScreen(game));
                return true;
            }
        });
        stage.addActor(button);

        buttonRatingStatistic = new Button();
        buttonRatingStatistic.setTexture(14);
        buttonRatingStatistic.setSize(game.square18 * 3f, game.square18 * 2.5f);
        buttonRatingStatistic.setPosition(game.screenWidth / 2 - game.square18 * 8, MyGame.screenHeight / 2 - game.square18 * 8 + getBannerHeight());
        buttonRatingStatistic.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                if (MyPreferense.getInstance().getPrefSound())
                    LoadTexture.button_sound.play();
                // Each tap swaps panels and the button's texture. Because the create methods
                // remove the opposite panel first, repeated taps never pile up plates.
                if (!openStat) {
                    openStat = true;
                    buttonRatingStatistic.setTexture(15);
                    createDeskStat();
                } else {
                    openStat = false;
                    buttonRatingStatistic.setTexture(14);
                    createRating();
                }
                return true;
            }
        });
        stage.addActor(buttonRatingStatistic);

        // Caption for the bonus button, matching the 500 coins that addRewardedCoins adds after a
        // rewarded video.
        Label labelX2 = new Label("+500", game.labelStyle);
        labelX2.setAlignment(Align.center);
        labelX2.setSize(0, 0);
        labelX2.setPosition(game.screenWidth / 2 + game.square18 * 6.5f, MyGame.screenHeight / 2 - game.square18 * 5 + getBannerHeight());
        stage.addActor(labelX2);


        Button buttonBonus = new Button();
        buttonBonus.setTexture(13);
        buttonBonus.setSize(game.square18 * 3f, game.square18 * 2.5f);
        buttonBonus.setPosition(game.screenWidth / 2 + game.square18 * 5, MyGame.screenHeight / 2 - game.square18 * 8 + getBannerHeight());
        buttonBonus.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                // Only requests the video. Coins are credited later, when render sees
                // MyGame.rewarded set.
                showRewardedAd();
                return true;
            }
        });
        stage.addActor(buttonBonus);

        buttonHome = new Button();
        buttonHome.setTexture(12);
        buttonHome.setSize(game.square18 * 2f, game.square18 * 2f);
        buttonHome.setPosition(game.screenWidth - game.square18 * 2.1f, MyGame.screenHeight - game.square18 * 2.1f + getBannerHeight());
        buttonHome.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int buttonSound) {
                if (MyPreferense.getInstance().getPrefSound())
                    LoadTexture.button_sound.play();
                game.setScreen(new ChooseGameScreen(game));
                return true;
            }
        });
        stage.addActor(buttonHome);
    }


    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Polls a static flag that may be set outside this screen. Clearing it before crediting
        // ensures one finished video credits 500 coins only once, even though render runs every
        // frame.
        if (MyGame.rewarded) {
            System.out.println("REWARDED DONE");
            MyGame.rewarded = false;
            addRewardedCoins();
        }

        // The stretched background is acted on, applied and drawn before the foreground stage.
        // Each stage applies its own viewport just before drawing, because the two use different
        // scaling.
        stageBackground.act();
        stageBackground.getViewport().apply();
        stageBackground.draw();
        stage.act();
        stage.getViewport().apply();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Both viewports are updated with camera centring on, so the fixed world stays centred
        // after a resize.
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
        // Both stages were given game.batch from outside, so they do not own it. Disposing them
        // leaves the shared batch usable by the next screen.
        stage.dispose();
        stageBackground.dispose();
    }

    /**
     * Adds 500 to the stored money and replaces this screen with a fresh one. The new constructor
     * re-reads the money, so the plates and bet range reflect the larger amount.
     */
    public void addRewardedCoins() {
        MyPreferense.getInstance().setMoney(MyPreferense.getInstance().getMoney() + 500);
        game.setScreen(new RatingScreen(game));
    }

    /**
     * Without an ad service this is a no-op, and MyGame.rewarded is never set, so no coins arrive.
     */
    public void showRewardedAd() {
        if(game.serviceInterface != null) {
            game.serviceInterface.showRewardedVideoAd();
        }
    }

    private void showAd() {
        if(game.serviceInterface != null) {
            game.serviceInterface.showInterstitialAdRatingScreen();
        }
    }

    /**
     * Returns 0 when no ad service is present. Every layout offset that adds this value then
     * collapses to the banner-free layout.
     */
    public float getBannerHeight() {
        if(game.serviceInterface != null) {
            return game.serviceInterface.getBannerHeight();
        }
        return 0f;
    }
}
