/*
 * Shows a short start screen, then leaves it. The orientation is chosen from the platform and the
 * saved preferences. After half a second a background and a spinning icon are drawn. After two
 * seconds the game moves to the settings screen on first launch, or to the game choice screen
 * otherwise. The stage holds every actor and both timers, so render must keep calling act for
 * anything to happen.
 */
package ru.solnodex.game.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.rotateTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import ru.solnodex.game.MyGame;
import ru.solnodex.game.actors.Background;
import ru.solnodex.game.actors.CommonActor;
import ru.solnodex.game.utility.MyPreferense;

public class StartScreen implements Screen {
    MyGame game;
    private Stage stage;

    /**
     * Input goes to the stage. On WebGL the saved orientation is overwritten: an isMobile value of
     * "web" means landscape, and any other value means portrait.
     */
    public StartScreen(final MyGame gam) {
        game = gam;
        stage = new Stage(new ScreenViewport());
        Gdx.input.setInputProcessor(stage);

        //определяем какой экран загрузить(ландшафтный или портретный )
        if (Gdx.app.getType().equals(Application.ApplicationType.WebGL)) {
            if (MyGame.isMobile.equals("web")) {
                MyPreferense.getInstance().setPrefPortrait(false);
            } else {
                MyPreferense.getInstance().setPrefPortrait(true);
            }
        }
        //Если портретная ориентация сохранена в настройках
        if (MyPreferense.getInstance().getPrefPortrait()) {
            //переходим к портретной ориентации и запускаем главное меню
            if (game.serviceInterface != null) game.serviceInterface.setPortrait();
            startMainScreen();
        } else {
            //иначе запускаем главное меню
            startMainScreen();
        }
    }

    public void startMainScreen() {
        // Both sequences are added at once and run side by side, so both delays count from the
        // same start: the visuals come at 0.5 s and the screen change at 2 s.
        stage.addAction(sequence(delay(.5f), run(new Runnable() {
            @Override
            public void run() {
                Background background = new Background();
                background.setTexture(MyPreferense.getInstance().getBackground());
                background.setSize(Gdx.graphics.getWidth(), MyGame.screenHeight);
                background.setPosition(0, 0);
                // In portrait, width and height are swapped, the image is turned 90 degrees, and
                // its position moves to the right edge.
                if (MyPreferense.getInstance().getPrefPortrait()) {
                    background.setSize(MyGame.screenHeight, Gdx.graphics.getWidth());
                    background.setOrigin(-1);
                    background.addAction(rotateTo(90));
                    background.setPosition(Gdx.graphics.getWidth(), 0);
                }
                stage.addActor(background);


                CommonActor common = new CommonActor();
                common.setTexture(8);
                common.setSize(game.square18 * 2, game.square18 * 2);
                // This centres the icon. For example, with square18 = 40 the icon is 80 by 80 and
                // its left edge sits at width/2 − 40.
                common.setPosition(Gdx.graphics.getWidth() / 2 - game.square18 * 1, MyGame.screenHeight / 2f - game.square18 * 1);
                common.setOrigin(Align.center);
                stage.addActor(common);
                // A count of -1 repeats forever, giving one counter-clockwise turn every 3
                // seconds.
                common.addAction(repeat(-1, rotateBy(-360f, 3f)));
            }
        })));

        stage.addAction(sequence(delay(2f), run(new Runnable() {
            @Override
            public void run() {
                //Переходим дальше
                if (MyPreferense.getInstance().getPrefOpenSettingsFirstTime() == 0) {
                    MyPreferense.getInstance().setPrefOpenSettingsFirstTime(1); //теперь эта настройка уже не стандартная
                    game.setScreen(new SettingsScreen(game));
                } else {
                    game.setScreen(new ChooseGameScreen(game));
                }
            }
        })));
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act advances the delayed sequences; without it the screen never changes.
        stage.act();
        stage.draw();
    }


    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera, so the stage origin stays at the bottom-left of the
        // window.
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

    @Override
    public void dispose() {
        stage.dispose();
    }

    private void showAd() {
        // Does nothing when no service interface is set.
        if (game.serviceInterface != null) game.serviceInterface.showInterstitialAd();
    }
}
