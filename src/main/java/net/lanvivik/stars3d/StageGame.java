/*
 * Runs a puzzle screen where 3D star actors sit on a ring of 20 columns by 8 rows and groups of
 * touching stars with the same id are removed, with 2D labels drawn over the scene. init builds
 * the labels, particle pool and 3D stage, then either creates a random board through goToNextLevel
 * or restores a saved one through readGame. Both end in playStartText, whose closing action drops
 * the stars and spins the camera before isCanMove opens input. A first tap flood-fills a group and
 * a second tap removes it; arrangementY and arrangementX then close the gaps, and isOver decides
 * whether play goes on, the level advances or the game ends. Stars are looked up by actor names of
 * the form column_row, and the flags isCanTouch, isCanMove, isStop and isFirstClic decide which
 * handlers act.
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.Ray;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

import java.util.Comparator;

import var3d.net.center.ActionParabola;
import var3d.net.center.VGame;
import var3d.net.center.VLabel;
import var3d.net.center.VStage;
import var3d.net.center.json.VJSON;
import var3d.net.scene3d.Actor3d;
import var3d.net.scene3d.Stage3d;
import var3d.net.scene3d.actions.Actions3d;

public class StageGame extends VStage implements GestureDetector.GestureListener {

	private Model model;
	private Stage3d stage3d;
	private VLabel levelLab, scoreLab, targetLab;
	private PerspectiveCamera camera;
	/**
	 * leveLa and targetLa are the large intro texts that slide across the screen, while levelLab
	 * and targetLab are the small labels in the top bar.
	 */
	private VLabel leveLa, targetLa,textLabel;
	private Vector3 position = new Vector3();
	/**
	 * score is the number shown, which counts up toward scoreto. scoreto is the real total and is
	 * the value that gets saved and compared with target.
	 */
	private int score,scoreto,level,target,high;
	/**
	 * isCanTouch locks taps while a tap is being handled. isCanMove stays false until the drop and
	 * spin finish, and it also gates camera turning and the pause button.
	 */
	private boolean isCanTouch=true ;
	private boolean isCanMove=false ;
	/**
	 * roter is an invisible 2x2 image whose rotation stores the camera angle in degrees, so
	 * scene2d rotate actions can animate the orbit.
	 */
	private Image stop,roter;
	/**
	 * clicArray holds the group chosen by the first tap; selectGroup, arrangementY and the tap
	 * handler read and clear it.
	 */
	private Array<Star> clicArray=new Array<Star>();
	private boolean  isFirstClic=true,isStop=false;
	/**
	 * prefBox is the star hit by the first tap, and nowBox is the star hit by the second.
	 */
	private Star prefBox=null,nowBox=null;
	private GestureDetector gestureDetector;
	/**
	 * Pool of particle images for playStar. They are created lazily with a random size between 20
	 * and 50 and returned to the pool when their flight ends.
	 */
	private Pool<Image> poolStars;

	public StageGame(VGame game) {
		super(game);
		game.loadToPackAll("image/bg.jpg","image/scoreBg.png","image/stop.png","image/particle.png");
		game.loadAll(Sound.class, "music/hu.mp3");
		game.loadAll(Model.class, "model/model.g3db");
	}

	@Override
	public void init() {
		game.var3dListener.openAd("down");
		game.playMusic("music/gamebg.mp3");
		
		setBackground("image/bg.jpg");

		Image scoreBg=(Image)game.getImage("image/scoreBg.png").show();
		scoreBg.setTouchable(Touchable.disabled);
		scoreBg.setPosition(game.getCenterX(), 720, Align.bottom);

		Image topRect=(Image)game.getImage(game.WIDTH, 30, new Color(0.5f,0.5f,1f,0.5f)).setY(770).show();
		topRect.setTouchable(Touchable.disabled);
		levelLab=(VLabel)game.getLabel(game.bundle.get("level")+level).setColor(Color.CYAN).show();
		levelLab.setTouchable(Touchable.disabled);
		levelLab.setStroke(Color.BLUE, 1.2f);
		levelLab.setFontScale(0.7f);
		levelLab.setHeight(levelLab.getPrefHeight());
		levelLab.setPosition(10,topRect.getY());

		scoreLab=(VLabel)game.getLabel("0").setColor(Color.YELLOW).getActor();
		scoreLab.setTouchable(Touchable.disabled);
		scoreLab.setAlignment(Align.center);
		scoreLab.setStroke(Color.BLACK, 1f);
		scoreLab.setPosition(game.getCenterX(), 727, Align.bottom);
		addActor(scoreLab);
		
		targetLab=(VLabel)game.getLabel(game.bundle.get("target")+target).setColor(Color.YELLOW).getActor();
		targetLab.setTouchable(Touchable.disabled);
		targetLab.setStroke(Color.valueOf("ca7303"), 1f);
		targetLab.setAlignment(Align.right);
		targetLab.setFontScale(0.7f);
		targetLab.setPosition(470,levelLab.getY(Align.center), Align.right);
		addActor(targetLab);

        high=game.save.getInteger("highScore" , 0);
		
		// The prompt starts with the Color.CLEAR tint, so it stays hidden until setText fades it
		// in. It goes on the top stage rather than this stage.
		textLabel=(VLabel)game.getLabel(game.bundle.format("prompt", 3,50)).setColor(Color.CLEAR).setPosition(game.getCenterX(), 650, Align.bottom).getActor();
		textLabel.setTouchable(Touchable.disabled);
		textLabel.setStroke(Color.BROWN, 1f);
		textLabel.setAlignment(Align.center);
		game.getTopStage().addActor(textLabel);

		leveLa=(VLabel)game.getLabel(game.bundle.get("guanka")+level).setColor(Color.GREEN).getActor();
		leveLa.setTouchable(Touchable.disabled);
		leveLa.setStroke(Color.TEAL, 1f);
		leveLa.setX(game.WIDTH);
		addActor(leveLa);

		targetLa=(VLabel)game.getLabel(game.bundle.get("guoguanfenshu")+target).setColor(Color.YELLOW).getActor();
		targetLa.setTouchable(Touchable.disabled);
		targetLa.setStroke(Color.PURPLE, 1f);
		targetLa.setX(game.WIDTH);
		addActor(targetLa);

		playStartText();

		// The pause button acts only when both isCanTouch and isCanMove are set, so it cannot fire
		// during the intro or while a removal is running.
		stop=(Image)game.getImage("image/stop.png").addClicAction().setPosition(402, 700).show();
		stop.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(isCanTouch&&isCanMove){
					textLabel.setText("");
					game.playSound("music/button_down.mp3");
					isCanMove=false;
					isCanTouch=false;
					// isStop freezes act() for both stages while the pause dialog is open.
					isStop=true;
					// Both listeners are put in game user data before DialogStop is shown. Resume
					// restores the three flags; back leaves for StageHead and saves the board
					// first.
					game.setUserData("DialogStopClickListener", new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							game.playSound("music/button_down.mp3");
							game.clearUserData();
							game.removeTopDialog();
							isCanMove=true;
							isCanTouch=true;
							isStop=false;
						}
					});
					game.setUserData("DialogStopBackListener", new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							game.playSound("music/button_down.mp3");
							game.clearUserData();
							game.removeTopDialog();
							game.setStage("StageHead", game.FADEIN);
							saveGame();
						}
					});
					game.showDialog(DialogStop.class);
				}
			}
		});
		
		
		// roter needs a centred origin so that rotateBy turns it about its middle; its size and
		// visibility do not matter.
		roter=(Image)game.getImage(2, 2).setOrigin(Align.center).show();
		roter.setTouchable(Touchable.disabled);
		roter.setVisible(false);

		stage3d = new Stage3d(game.WIDTH, game.HEIGHT);
		camera = stage3d.getCamera();
		gestureDetector = new GestureDetector(this);
		// The gesture detector is added as an input processor here and removed again in back().
		game.addProcessor(gestureDetector);

		poolStars=new Pool<Image>(200, 400){
			@Override
			protected Image newObject() {
				Image particle=(Image) game.getImage("image/particle.png").getActor();
				particle.setTouchable(Touchable.disabled);
				float wi=game.RandomFloat(20, 50);
				particle.setSize(wi, wi);
				particle.setOrigin(Align.center);
				return particle;
			}
		}; 
		
		// Colors keyed by star id ("star0" and so on) tint the particles in playStar through
		// Colors.get(star.getId()).
		Colors.put("star0",Color.valueOf("43bfff"));
		Colors.put("star1",Color.valueOf("c03cff"));
		Colors.put("star2",Color.valueOf("65cb1f"));
		Colors.put("star3",Color.valueOf("e1456d"));
		Colors.put("star4",Color.valueOf("ffb80e"));
		
		model=game.getModel("model/model.g3db");

		// An empty "gamedata" string means there is no saved game, so a new level is built;
		// otherwise the saved board is restored. The labels above must exist first because both
		// paths set their text.
		if (game.save.getString("gamedata", "").equals("")){
			goToNextLevel();
		} else {
			readGame();
		}

		// The base model sits 4.5 below the origin, just under the lowest row at -3.5.
		// getHitActor3d and board clearing skip it by its name "base".
		Actor3d base=new Actor3d(model,"base");
		base.setName("base");
		base.translate(0, -4.5f, 0);

		stage3d.addActor3d(base);

	}

	/**
	 * Adds 4 times n squared to scoreto at once. For example, 5 stars add 100. A repeating 0.01 s
	 * action then raises the shown score by 10 per tick until it reaches scoreto and clears the
	 * label's actions.
	 */
	private void setScore(int num){
		scoreto+=(num*num*4);
		RunnableAction end=Actions.run(new Runnable() {
			@Override
			public void run() {
				// Steps of 10 can pass scoreto when a gain is not a multiple of 10, such as +4.
				// The next tick clamps score back to scoreto.
				if(score>=scoreto){
					score=scoreto;
					scoreLab.setText(""+score);
					scoreLab.clearActions();
				}else{
					score+=10;
					scoreLab.setText(""+score);
				}
			}
		});
		scoreLab.addAction(Actions.forever(Actions.delay(0.01f, end)));
	}

	private void setText(int number){
		textLabel.clearActions();
		// Shows what removing this group would earn, using the same formula as setScore. For
		// example, 3 stars give 36.
		textLabel.setText(game.bundle.format("prompt", number,number*number*4));
		textLabel.setColor(0, 1, 0, 0);
		textLabel.setY(650);
		ParallelAction into=Actions.parallel(Actions.color(Color.YELLOW, 0.3f), Actions.moveBy(0, 30, 1));
		textLabel.addAction(into);
	}

	private void outText(){
		textLabel.clearActions();
		// Fades the prompt to a transparent green while it drifts up another 30.
		ParallelAction outo=Actions.parallel(Actions.color(new Color(0,1,0,0), 1), Actions.moveBy(0, 30, 1));
		textLabel.addAction(outo);
	}

	/**
	 * Chains the intro: leveLa slides in from the right over 1 s, then end1 slides targetLa in and
	 * fades it, then end2 slides both off to the left. The end3 action on leveLa's exit then calls
	 * dropStars.
	 */
	private void playStartText(){

		RunnableAction end3=Actions.run(new Runnable() {
			@Override
			public void run() {
				dropStars();
			}
		});

		RunnableAction end2=Actions.run(new Runnable() {
			@Override
			public void run() {
				game.playSound("music/hu.mp3");
				game.playSound("music/hu.mp3");
				targetLa.addAction(Actions.sequence(Actions.moveTo(-targetLa.getPrefWidth(),targetLa.getY(),0.5f,Interpolation.circle)));
				leveLa.addAction(Actions.sequence(Actions.moveTo(-leveLa.getPrefWidth(), leveLa.getY(),0.5f,Interpolation.circle),end3));
			}
		});

		RunnableAction end1=Actions.run(new Runnable() {
			@Override
			public void run() {
				game.playSound("music/hu.mp3");
				game.playSound("music/hu.mp3");
				targetLa.setText(game.bundle.format("guoguanfenshu", target));

				targetLa.setPosition(game.WIDTH, 380);
				targetLa.addAction(Actions.sequence(Actions.moveTo(game.getCenterX()-targetLa.getPrefWidth()/2,
						targetLa.getY(),0.5f,Interpolation.circle),Actions.fadeIn(1),end2));
			}
		});

		leveLa.setText(game.bundle.format("guanka", level));
		leveLa.setPosition(game.WIDTH, 430);
		leveLa.addAction(Actions.delay(0.5f,Actions.run(new Runnable() {
			@Override
			public void run() {
				game.playSound("music/hu.mp3");
			}
		})));
		leveLa.addAction(Actions.sequence(Actions.moveTo(game.getCenterX()-leveLa.getPrefWidth()/2, 
				leveLa.getY(),1,Interpolation.circle),end1));
	}

	/**
	 * Each of the 160 cells drops by 15 with a bounce, which cancels the +15 start height. The
	 * duration grows by 0.01 s per index, so cell 159 lands after 3.59 s. Every third star
	 * schedules a landing sound.
	 */
	private void dropStars(){
		for(int i=0;i<160;i++){
			int idx=i%20;
			int idy=i/20;
			Star box=(Star) stage3d.getRoot().findActor(idx+"_"+idy);
			if(box!=null){
				box.addAction3d(Actions3d.moveTo(box.getX(),box.getY()-15,box.getZ(),2+i*0.01f,Interpolation.bounce));
				if(i%3==0)
					addAction(Actions.delay(1.3f+i*0.01f,Actions.run(new Runnable() {
						@Override
						public void run() {
							game.playSound("music/peng.mp3");
						}
					})));
			}
		}

		RunnableAction end=Actions.run(new Runnable() {
			@Override
			public void run() {
				roter.clearActions();
				isCanMove=true;
			}
		});
		// Spins the camera once around the ring over 4 s. When the spin ends, end clears roter's
		// actions, which stops the forever updater too, and sets isCanMove so play can start.
		roter.addAction(Actions.sequence(Actions.rotateBy(-360, 4, Interpolation.pow2),end));
		RunnableAction run=Actions.run(new Runnable() {
			@Override
			public void run() {
				// roter's rotation is in degrees, and dividing by 57.3 turns it into radians. The
				// camera orbits at radius 12 and the light direction leads it by 110 degrees at
				// radius 20.
				float x=(float) (12*Math.sin(roter.getRotation()/57.3f));
				float z=(float) (12*Math.cos(roter.getRotation()/57.3f));
				camera.position.set(x, 0, z);
				camera.lookAt(0, 0, 0);
				float rx2=(float) (20*Math.sin((roter.getRotation()+110)/57.3f));
				float rz2=(float) (20*Math.cos((roter.getRotation()+110)/57.3f));
				stage3d.light.setDirection(rx2, -0.8f, rz2);
			}
		});
		roter.addAction(Actions.forever(Actions.delay(0.005f, run)));
	}

	@Override
	public void act(){
		if(!isStop){
			// The frame time is capped at 1/30 s so a long stall cannot make animations jump.
			// Nothing advances while isStop is set.
			float delta = Math.min(Gdx.graphics.getDeltaTime(), 1f/30f);
			super.act(delta);
			stage3d.act(delta);
		}
	}

	@Override
	public void reStart() {
		game.var3dListener.openAd("down");
		game.playMusic("music/gamebg.mp3");
		// With no saved game, every flag and the score are reset by hand before the new board is
		// built; otherwise readGame restores the board and the flags.
		if (game.save.getString("gamedata", "").equals("")){
			clicArray.clear();
			isCanTouch=true;
			isCanMove=false;
			isStop=false;
			isFirstClic=true;
			prefBox=null;
			nowBox=null;
			level=score=scoreto=0;
			scoreLab.setText("" + 0);
			goToNextLevel();
		} else {
			readGame();
		}
	}

	@Override
	public void draw() {
		super.draw();
		stage3d.draw();
	}

	@Override
	public void dispose() {

	}

	public void stop() {
		
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void back() {
		game.setStage("StageHead", game.NOEFFECTE);
		game.clearAllUI(game.getStage());
    	game.removeProcessor(gestureDetector);
	}

	@Override
	public void changing(float width,float height) {
		
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {

		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		if(isCanTouch&&!isStop&&isCanMove){
			isCanTouch=false;
			// The first tap picks a star and flood-fills its group. A miss or a group smaller than
			// 2 resets to first-tap state and unlocks input at once.
			if(isFirstClic){//第一次点击，如果第一次搜索后，相同的小于2，直接取消
				isFirstClic=false;
				prefBox=getHitActor3d(Gdx.input.getX(), Gdx.input.getY());
				if(prefBox!=null){
					selectGroup(prefBox);
				}
				if(clicArray.size<2){
					prefBox=null;
					clicArray.clear();
					isCanTouch=true;
					isFirstClic=true;
				}else{//不少于2个
					setText(clicArray.size);
					for(Star check:clicArray)
						check.setSelect(true);
					// A group of at least 2 is highlighted, and taps unlock after 0.05 s so the
					// next tap counts as the second.
					addAction(Actions.delay(0.05f, Actions.run(new Runnable() {
						@Override
						public void run() {
							isCanTouch=true;
						}
					})));
				}
			}
			else{
				// The second tap only needs to hit a star with the same id as prefBox; that star
				// does not have to be in the chosen group. Any other id deselects the group and
				// unlocks after 0.2 s.
				isFirstClic=true;
				nowBox=getHitActor3d(Gdx.input.getX(), Gdx.input.getY());
				if(nowBox!=null){
					String type=nowBox.getId();
					if(type.equals(prefBox.getId())){//第二次点击，如果id相同了
						// The score is added from clicArray.size at once. calculationElimination
						// reads the group size up front, and arrangementY clears the array later.
						calculationElimination();
						setScore(clicArray.size);
					}else{//第二次选择了不同的
						for(Star check:clicArray)
							check.setSelect(false);
						clicArray.clear();
						addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
							@Override
							public void run() {
								isCanTouch=true;
							}
						})));
						prefBox=null;
						nowBox=null;
					}
				}
				else{//第二次点到空地去了，取消
					// A second tap on empty space, or on the base, cancels the selection and
					// unlocks after 0.1 s.
					for(Star check:clicArray)
						check.setSelect(false);
					clicArray.clear();
					addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
						@Override
						public void run() {
							isCanTouch=true;
						}
					})));
					prefBox=null;
				}
			}
		}
		return false;
	}

	/**
	 * Removes the group one star every 0.06 s. Each star's 3D position is projected to screen
	 * space to place its particles. arrangementY is scheduled 0.1 s after the last removal.
	 */
	private void calculationElimination(){
		final int number=clicArray.size;
		for(int i=0;i<number;i++){
			final Star star=clicArray.get(i);
			addAction(Actions.delay(0.06f*i, Actions.run(new Runnable() {
				@Override
				public void run() {
					Vector3 v3=camera.project(new Vector3(star.getX(), star.getY(), star.getZ()));
					Vector2 v2=new Vector2(v3.x,v3.y);
					game.getStage().screenToStageCoordinates(v2);
					// Y is flipped against HEIGHT here because the projected y is run through
					// screenToStageCoordinates.
					playStar(v2.x, game.HEIGHT-v2.y,Colors.get(star.getId()));
					star.remove();
					// The sound index is capped at 15. For example, a group of 20 plays clear15.
					game.playSound("music/clear"+(number<16?number:15)+".mp3");
				}
			})));
		}
		addAction(Actions.delay(0.06f*clicArray.size+0.1f, Actions.run(new Runnable() {
			@Override
			public void run() {
				arrangementY();
			}
		})));
	}

	/**
	 * Keeps one removed star per column in sortout, then rebuilds each of those columns from the
	 * stars still present, ordered by row. Any star whose row changes is given the new row, bumped
	 * up 0.3, and set at y = -3.5 + row, so the column falls to fill the holes.
	 */
	private void arrangementY(){
		Array<Star> sortout=new Array<Star>();
		for(int i=0;i<clicArray.size;i++){
			Star box=clicArray.get(i);
			if(!isSameX(sortout, box))
				sortout.add(box);
		}

		clicArray.clear();

		for(int i=0;i<sortout.size;i++){
			Star box=sortout.get(i);
			// getPortraitArray uses only the removed star's column index, so a star that is no
			// longer present can still name its column.
			Array<Star> tandem=getPortraitArray(box);
			if(tandem.size!=0){
				for(int y=0;y<tandem.size;y++){
					Star star=tandem.get(y);
					if(star.getIdy()!=y){
						star.setIdy(y);
						star.addAction3d(Actions3d.sequence(Actions3d.moveBy(0, 0.3f, 0,0.1f,Interpolation.pow2), Actions3d.moveTo(star.getX(),-3.5f+y, star.getZ(), 0.1f)));
					}
				}
			}
		}
		// Waits 0.25 s for the row drops, then closes empty columns. arrangementX(0) is repeated
		// 20 times so that several empty columns in a row are all closed.
		addAction(Actions.sequence(Actions.delay(0.25f), Actions.run(new Runnable() {
			@Override
			public void run() {
				sortout.clear();
				for(int i=0;i<20;i++)
					arrangementX(0);
				outText();
				// When no pair remains, the board is saved. The leftover stars are then cleared
				// from the top row down, one every 0.06 s, each giving setScore(1), which is 4
				// points.
				if(!isOver())
					isCanTouch=true;
				else{
					saveGame();
					int time=0;
					for(int n=7;n>-1;n--){
						for(int i=0;i<20;i++){
							String findId=i+"_"+n;
							final Star star=(Star) stage3d.getRoot().findActor(findId);
							if(star!=null){
								time++;
								addAction(Actions.delay(time*0.06f, Actions.run(new Runnable() {
									@Override
									public void run() {
										star.remove();
										game.playSound("music/clear15.mp3");
										Vector3 v3=camera.project(new Vector3(star.getX(), star.getY(), star.getZ()));
										Vector2 v2=new Vector2(v3.x,v3.y);
										game.getStage().screenToStageCoordinates(v2);
										setScore(1);
										playStar(v2.x, game.HEIGHT-v2.y, Colors.get(star.getId()));
									}
								})));
							}
						}
					}
					// The delay equals the last star's delay, so this check runs together with the
					// final removal. Reaching target starts the next level; otherwise the high
					// score is updated, the save is erased and the game-over dialog opens.
					addAction(Actions.delay(time*0.06f,Actions.run(new Runnable() {
						@Override
						public void run() {
							if(scoreto>=target){
								goToNextLevel();
								saveGame();
							}
							else{
								if(scoreto>high)
									game.save.putInteger("highScore", high=scoreto);
								game.stopMusic();
								game.playSound("music/gameover.mp3");
								game.save.putString("gamedata", "");
								game.save.flush();
								game.showDialog(DialogOver.class);
							}
						}
					})));
				}
			}
		})));
	}

	/**
	 * Stores level, scoreto and 160 cells, where cell i is column i%20 and row i/20. A cell holds
	 * the id with its "star" prefix cut off, or "null" when empty.
	 */
	private void saveGame(){
		VJSON saveJson=new VJSON();
		saveJson.put("setup.havedata", true);
		saveJson.put("setup.level", level);
		saveJson.put("setup.score", scoreto);
		for(int i=0;i<160;i++){
			int idx=i%20;
			int idy=i/20;
			Star star=(Star) stage3d.getRoot().findActor(idx+"_"+idy);
			if(star!=null){
				String id=star.getId();
				saveJson.put("data.star"+i+".id", id.substring(4));
			}else
				saveJson.put("data.star"+i+".id", "null");
		}
		game.save.putString("gamedata", saveJson.toStirng());
		game.save.flush();
	}

	/**
	 * Rebuilds the board from the save, removing any star already at each cell name. New stars
	 * start 15 above their row for the drop, turned by 18 degrees per column to face outward.
	 */
	private void readGame(){
		VJSON saveJson=new VJSON(game.save.getString("gamedata"));
		for(int i=0;i<160;i++){
			int idx=i%20;
			int idy=i/20;	
			String findId=idx+"_"+idy;
			Actor3d box=stage3d.getRoot().findActor(findId);
			if (box!=null&&!box.getName().equals("base")){
				box.remove();
			}
			String id=(String) saveJson.get("data.star"+i+".id");
			if(!id.equals("null")){
				Star actor=new Star(model, "star"+id, "starup"+id);
				actor.setIdx(idx);
				actor.setIdy(idy);
				// Columns sit on a ring of radius 2.91 and rows step 1 up from y=-3.5. Stars start
				// 15 higher, and dropStars drops them by 15.
				float x=(float) (2.91f*Math.sin(getAngleByIdx(idx)));
				float z=(float) (2.91f*Math.cos(getAngleByIdx(idx)));
				actor.translate(x, -3.5f+idy+15, z);
				actor.rotateYaw(idx*18);
				stage3d.addActor3d(actor);
			}
		}

		// A restored board with no pair left is thrown away. level is set to 0 and goToNextLevel
		// makes it 1 with a fresh board.
		if(isOver()){
			game.save.putString("gamedata", "");
			game.save.flush();
			level=score=scoreto=0;
			scoreLab.setText("" + 0);
			goToNextLevel();
		}else{
			level=(Integer) saveJson.get("setup.level");
			levelLab.setText(game.bundle.get("level")+level);
			// The target rises by 2200 per level: level 1 needs 1100 and level 3 needs 5500.
			target=(level*2-1)*1100;
			targetLab.setText(game.bundle.get("target")+target);
			scoreto=score=(Integer) saveJson.get("setup.score");
			scoreLab.setText(""+score);
		}

		playStartText();
		clicArray.clear();
		isCanMove=false;
		isCanTouch=true;
		isFirstClic=true;
		isStop=false;
	}

	/**
	 * The high score is saved before level rises, then the full 8 by 20 board is rebuilt with
	 * random ids and dropped in from 15 above.
	 */
	private void goToNextLevel(){
		if(scoreto>high){
			high=scoreto;
			game.save.putInteger("highScore",high);
			game.save.flush();
		}

		level++;
		levelLab.setText(game.bundle.get("level")+level);
		target=(level*2-1)*1100;
		targetLab.setText(game.bundle.get("target")+target);

		isCanMove=false;
		isCanTouch=true;
		isFirstClic=true;
		isStop=false;

		for(int n=0;n<8;n++){
			for(int i=0;i<20;i++){
				String findId=i+"_"+n;
				Actor3d box=stage3d.getRoot().findActor(findId);
				if (box!=null&&!box.getName().equals("base")){
					box.remove();
				}
				int id=game.RandomInt(0, 5);
				Star actor=new Star(model, "star"+id, "starup"+id);
				actor.setIdx(i);
				actor.setIdy(n);
				float x=(float) (2.91f*Math.sin(getAngleByIdx(i)));
				float z=(float) (2.91f*Math.cos(getAngleByIdx(i)));
				actor.translate(x, -3.5f+n+15, z);
				actor.rotateYaw(i*18);

				stage3d.addActor3d(actor);
			}
		}

		playStartText();
		
		if(game.RandomTF())
			game.var3dListener.openFullAd();
	}

	/**
	 * If column x has no star in row 0, every column from x+1 to 19 is moved one index left, both
	 * its positions on the ring and its angle. The recursion then checks each later x up to 20.
	 */
	private void arrangementX(int x){
		Array<Star> tandem = null;
		Actor3d actor3d=stage3d.getRoot().findActor(x+"_"+0);
		if(actor3d!=null){
			Star box=(Star) actor3d;
			tandem=getPortraitArray(box);
		}
		if(tandem==null||tandem.size==0){
			for(int i=x;i<20;i++){
				// At i = 19 this looks up column 20, which matches no grid cell, so that step
				// moves nothing.
				actor3d=stage3d.getRoot().findActor((i+1)+"_"+0);
				if(actor3d!=null){
					Star box=(Star) actor3d;
					tandem=getPortraitArray(box);
					float angle=getAngleByIdx(i);
					float sx=(float) (2.91f*Math.sin(angle));
					float sz=(float) (2.91f*Math.cos(angle));
					for(Star star:tandem){
						star.setIdx(i);
						star.addAction3d(Actions3d.moveTo(sx, star.getY(), sz, 0.1f));
						star.addAction3d(Actions3d.rotateTo(angle*57.3f,0, 0.1f));
					}
				}
			}
		}
		if(x<20)
			arrangementX(x+1);
	}

	/**
	 * Columns are 18 degrees apart, so 20 columns make a full circle. The result is in radians for
	 * sin and cos.
	 */
	private float getAngleByIdx(int idx){
		return (idx*18)/57.3f;
	}

	private boolean isSameX(Array<Star> in,Star box){
		for(Star s:in){
			if(s.getIdx()==box.getIdx())
				return true;
		}
		return false;
	}

	/**
	 * Collects every star in the column and sorts it by row, so after gaps index 0 is the lowest
	 * star.
	 */
	private Array<Star> getPortraitArray(Star box){
		Array<Star> out=new Array<Star>();
		int x=box.getIdx();
		for(int y=0;y<8;y++){
			String findId=x+"_"+y;
			Actor3d actor3d=stage3d.getRoot().findActor(findId);
			if(actor3d!=null){
				Star findBox=(Star) actor3d;
				out.add(findBox);
			}
		}
		Comparator<Star> comp = new Comparator<Star>() {  
			@Override  
			public int compare(Star arg0, Star arg1) {  
				int difference=arg0.getIdy()-arg1.getIdy();
				return difference>0?1:-1;  
			}};
			out.sort(comp);
			return out;
	}

	/**
	 * Returns true when no star has a neighbour with the same id, meaning no group of 2 or more
	 * remains. A column with no star in row 0 is skipped.
	 */
	private boolean isOver(){
		for(int x=0;x<20;x++){
			Array<Star> tandem = null;
			Actor3d actor3d=stage3d.getRoot().findActor(x+"_"+0);
			if(actor3d!=null){
				Star box=(Star) actor3d;
				tandem=getPortraitArray(box);

			}
			if(tandem!=null){
				for(int y=0;y<tandem.size;y++){
					Array<Star> findArray=findSameNeighbours(tandem.get(y));
					if (findArray.size>0)
						return false;
				}
			}
		}
		return true;
	}

	/**
	 * Recursive flood fill. isInSelection keeps a star from being added or visited twice, so the
	 * depth is bounded by the 160 cells.
	 */
	private void selectGroup(Star clic){
		if(!isInSelection(clic))
			clicArray.add(clic);
		Array<Star> findArray=findSameNeighbours(clic);
		for(Star find:findArray){
			if(!isInSelection(find)){
				clicArray.add(find);
				selectGroup(find);
			}
		}
		findArray.clear();
	}

	/**
	 * Returns up to 4 same-id neighbours: left, right, below and above. Columns wrap around the
	 * ring, so column 19 touches column 0, but rows do not wrap.
	 */
	private Array<Star> findSameNeighbours(Star box){
		Array<Star> array=new Array<Star>();
		int px=box.getIdx();
		int py=box.getIdy();
		String type=box.getId();
		int pxs[]={px-1,px+1,px,px};
		int pys[]={py,py,py-1,py+1};
		for(int i=0;i<4;i++){
			int mx=pxs[i];
			if(mx==20)
				mx=0;
			else if(mx==-1)
				mx=19;
			int my=pys[i];
			String findId=mx+"_"+my;
			Actor3d f=stage3d.getRoot().findActor(findId);
			if(f!=null){
				Star findBox=(Star)f;
				String findType=findBox.getId();
				if(findType.equals(type))
					array.add(findBox);
			}
		}
		return array;
	}

	private boolean isInSelection(Star find){
		for(Star old:clicArray){
			if(find.equals(old))
				return true;
		}
		return false;
	}

	/**
	 * Uses libGDX ray picking. Each actor counts as a sphere around its centre, and among the hits
	 * the one whose centre is nearest the ray origin wins. Actors farther than the best so far are
	 * skipped before the sphere test.
	 */
	private Star getHitActor3d(int screenX, int screenY){
		int result = -1;
		float distance = -1;
		Ray ray = camera.getPickRay(screenX, screenY);
		for (int i = 0; i < stage3d.getActors3d().size; i++) {
			final Actor3d instance = stage3d.getActors3d().get(i);
			instance.transform.getTranslation(position);
			position.add(instance.center);
			float dist2 = ray.origin.dst2(position);
			if (distance >= 0f && dist2 > distance) continue;
			if (Intersector.intersectRaySphere(ray, position, instance.radius, null)) {
				result = i;
				distance = dist2;
			}
		}
		if(result==-1)
			return null;
		else{
			Actor3d actor3d=stage3d.getActors3d().get(result);
			// If the nearest hit is the base, the tap is treated as a miss.
			if(actor3d.getName().equals("base"))
				return null;
			return (Star) actor3d;
		}
	}

	/**
	 * Launches 6 pooled particles along parabolas from the given stage point. The factor bl = 60 /
	 * fps scales speed and gravity by frame rate; for example, it is 2 at 30 fps.
	 */
	private void playStar(float x,float y,final Color color){
		int fps=Gdx.graphics.getFramesPerSecond();
		for(int i=0;i<6;i++){
			Image particle=poolStars.obtain();
			particle.setColor(color);
			particle.setPosition(x, y, Align.center);
			float bl=60f/fps;
			ActionParabola pow=new ActionParabola(400*game.RandomFloat(-1, 1),600*game.RandomFloat(0.5f, 1)*bl,30*bl,2);
			Action endAction=Actions.run(new Runnable() {
				@Override
				public void run() {
					particle.remove();
					poolStars.free(particle);
				}
			});
			particle.addAction(Actions.sequence(pow,endAction));
			game.getTopStage().addActor(particle);
		}
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// A fling coasts the camera by -velocityX/8 degrees over 1 s. The updater repeats every
		// 0.015 s until end clears roter's actions.
		if(isCanMove){

			RunnableAction end=Actions.run(new Runnable() {
				@Override
				public void run() {
					roter.clearActions();
				}
			});

			roter.addAction(Actions.sequence(Actions.rotateBy(-velocityX/8,
					1, Interpolation.pow2Out),end));

			RunnableAction run=Actions.run(new Runnable() {
				@Override
				public void run() {
					float x=(float) (12*Math.sin(roter.getRotation()/57.3f));
					float z=(float) (12*Math.cos(roter.getRotation()/57.3f));
					camera.position.set(x, 0, z);
					camera.lookAt(0, 0, 0);
					float rx2=(float) (20*Math.sin((roter.getRotation()+110)/57.3f));
					float rz2=(float) (20*Math.cos((roter.getRotation()+110)/57.3f));
					stage3d.light.setDirection(rx2, -0.8f, rz2);
				}
			});
			roter.addAction(Actions.forever(Actions.delay(0.015f, run)));
		}
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if(isCanMove){
			// WIDTH/width converts screen pixels to the 480-wide layout, and /3 slows the turn.
			float w=(float) game.WIDTH/Gdx.graphics.getWidth();
			// Turns roter directly rather than through an action, then repositions the camera and
			// light at once using the same orbit maths as the drop spin.
			roter.rotateBy(-deltaX*w/3);
			float rx=(float) (12*Math.sin(roter.getRotation()/57.3f));
			float rz=(float) (12*Math.cos(roter.getRotation()/57.3f));
			camera.position.set(rx, 0, rz);
			camera.lookAt(0, 0, 0);
			float rx2=(float) (20*Math.sin((roter.getRotation()+110)/57.3f));
			float rz2=(float) (20*Math.cos((roter.getRotation()+110)/57.3f));
			stage3d.light.setDirection(rx2, -0.8f, rz2);
		}
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

}
