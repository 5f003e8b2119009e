/*
 * Shows a 3D piece that, while selected, is drawn as a second actor built from the same model
 * under idSelect. setSelect(true) copies position and yaw onto that actor, bounces it along its
 * facing and then moves the star to where it ended. setSelect(false) animates the star itself and
 * then puts the selected actor back on it. act advances both actors every frame, while draw
 * renders only one of them. setIdx and setIdy keep the actor's name as "idx_idy".
 */
package net.lanvivik.stars3d;

import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.Model;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.math.Interpolation;

import var3d.net.scene3d.Actor3d;
import var3d.net.scene3d.actions.Actions3d;
import var3d.net.scene3d.actions.RunnableAction;

/**
 * 选择状态
 *这里如果是选择状态的话，使用了2个模型一起
 */

public class Star extends Actor3d {
    /**
     * Chooses which of the two actors draw renders; both are advanced in act regardless.
     */
    private boolean isSelect;
    /**
     * Drawn only while selected; the end actions in setSelect copy positions between it and the
     * star.
     */
    private Actor3d selected;
    private int idx;
    private int idy;
    private String id;

    public Star(Model model,String id,String idSelect ){
        super(model,id);
        this.isSelect=false;
        this.idx=0;
        this.idy=0;
        this.id=id;

        selected=new Actor3d(model,idSelect);
    }

    public void setSelect(boolean b) {
        isSelect=b;
        if (isSelect){

            //转移位置
            selected.setPosition(getX(), getY(), getZ());
            selected.setYaw(getYaw());
            // The scaled yaw's sine and cosine give a horizontal step of length 0.5; at yaw 0, ax1
            // is 0 and az1 is 0.5, so the moves go +0.5 then -0.25 in z, a net +0.25.
            final float ax1=(float)(Math.sin(selected.getYaw()/57.3f)*0.5f);
            final float az1=(float)(Math.cos(selected.getYaw()/57.3f)*0.5f);

            RunnableAction end = Actions3d.run(new Runnable() {
                @Override
                public void run() {
                    // Runs after both moves, so the star takes the selected actor's final
                    // position.
                    Star.this.setPosition(selected.getX(),selected.getY(),selected.getZ());

                }
            });
            selected.addAction3d(Actions3d.sequence(
                    Actions3d.moveBy(ax1, 0, az1, 0.1f, Interpolation.bounceOut),
                    Actions3d.moveBy(-ax1*0.5f,0,-az1*0.5f,0.1f,Interpolation.bounceOut),
                    end));

        }else{
            //取消选择
            final float ax=(float)(Math.sin(getYaw()/57.3f)* 2.91f);
            // At yaw 0 the target is (0, Y, 2.91); the x and z come from yaw alone, not from the
            // current x and z.
            final float az=(float)(Math.cos(getYaw()/57.3f)* 2.91f);
            RunnableAction end = Actions3d.run(new Runnable() {
                @Override
                public void run() {
                    // Runs once the star's move ends, so the next selection starts from the star's
                    // new spot.
                    selected.setPosition(getX(),getY(),getZ());
                }
            });
            addAction3d(Actions3d.sequence(Actions3d.moveTo(ax,getY(),az,0.1f,Interpolation.bounceOut),
                    end));
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Nothing else in this class advances selected, so without this its move sequence and end
        // action would never run.
        selected.act(delta);
    }

    @Override
    public void draw(ModelBatch modelBatch, Environment environment) {
        if (!isSelect){
            super.draw(modelBatch, environment);
        }else{
            //绘制选择状态
            modelBatch.render(selected,environment);
        }

    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
        // The name uses both coordinates, so setting idx to 3 while idy is still 0 gives "3_0"
        // until setIdy runs.
        setName(idx+"_"+idy);
    }

    public int getIdy() {
        return idy;
    }

    public void setIdy(int idy) {
        this.idy = idy;
        setName(idx+"_"+idy);
    }

    public String getId() {
        return id;
    }
}
