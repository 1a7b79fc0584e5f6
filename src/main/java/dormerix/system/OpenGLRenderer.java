/*
 * Hosts the OpenGL ES rendering surface and passes its callbacks into the engine. When the surface
 * is created, global GL state and texture parameters are set. Each size change passes the new
 * dimensions to the camera and application data. The first size change also picks a detail level
 * from the width, initialises the texture, mesh, billboard and shadow managers, and starts the
 * app, while later size changes only reinitialise textures. Each frame resets depth and culling
 * state, clears the buffers and runs one application step. Touch events become down, up and move
 * messages.
 */
package dormerix.system;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import dormerix.core.ApplicationData;
import dormerix.core.MsgManager;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGBillboard;
import dormerix.graphic3d.CGCamera;
import dormerix.graphic3d.CGMeshManager;
import dormerix.graphic3d.CGShadowPlanar;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class OpenGLRenderer extends GLSurfaceView implements GLSurfaceView.Renderer, View.OnTouchListener
{
		/**
		 * Reassigned in onSurfaceCreated and in every onDrawFrame, so it holds the handle from the
		 * latest GL callback, and it is public and static so other classes can reach it.
		 */
		public static GL11 GL = null;
		/**
		 * This is static, so it outlives a recreated view within the same process, and a later
		 * surface change then skips the full engine start.
		 */
		private static boolean firstTimeInit = true;
    
		private Context context;
		
	  public OpenGLRenderer(Context context)
	  {
		  super(context);
		  
		  // configure renderer
		  setRenderer(this);
		  
		  // configure view
		  requestFocus();
          setFocusableInTouchMode(true);
          // Register for mouse and touch events
          setOnTouchListener(this);
          this.context = context;
 	  }
	  
	  
	  /** Called when the surface is created or recreated. */
	  public void onSurfaceCreated(GL10 gl, EGLConfig config) 
	  {
		  GL = (GL11)gl;
		  gl.glClearColor(0.0f,0.0f, 0.0f, 0.0f );
		  gl.glShadeModel(GL10.GL_SMOOTH);
		  
		  gl.glClearDepthf(1.0f);
		  
          // Enables depth testing.
          gl.glEnable(GL10.GL_DEPTH_TEST);

          // The type of depth testing to do.
          gl.glDepthFunc(GL10.GL_LEQUAL);
          
          gl.glFrontFace(GL10.GL_CW);
          // Culling is off after creation, but onDrawFrame turns it on every frame, with clockwise
          // faces treated as front.
          gl.glDisable(GL10.GL_CULL_FACE);
          
          gl.glEnable(GL10.GL_TEXTURE_2D);
          
          gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_REPEAT);
          gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_REPEAT);
          if( Platform.m_bFilteredTexture )
          {
        	  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        	  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
          }
          else
          {
        	  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        	  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
          }
	  }
		
	  /** Called to draw the current frame. */
	  public void onDrawFrame( GL10 g) 
	  {
		  GL = (GL11)g;
        // Depth testing, winding, depth writes and culling are set again at the start of every
        // frame, so each frame starts from the same state whatever the previous one left.
        GL.glEnable(GL10.GL_DEPTH_TEST);
        GL.glFrontFace(GL10.GL_CW);
        GL.glDepthMask(true);
		  GL.glEnable(GL10.GL_CULL_FACE);
        g.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        
      	// Exactly one application step runs per frame, after both buffers are cleared.
      	ApplicationData.Step();
	  }
	
	  /** Called when the size of the window changes. */
	  public void onSurfaceChanged(GL10 g, int width, int height) 
	  {
		  CGCamera.m_nViewDX = width;
		  CGCamera.m_nViewDY = height;
		  CGCamera.m_nViewRectMaxX = width;
		  CGCamera.m_nViewRectMaxY = height;
		  
		  ApplicationData.screenWidth	= width;
		  ApplicationData.screenHeight= height;
		  
		  Graphic2D.SetClip(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight );
		  
		  if( firstTimeInit == true )
		  {
			  // Example: a width of 720 picks 100 percent, any width from 480 to 540 inclusive
			  // picks 50 percent, and 320 picks 25 percent.
			  if( ApplicationData.screenWidth > 540 )
			  {
				  Platform.Set100Percent();
			  }
			  else if (ApplicationData.screenWidth < 480)
				  Platform.Set25Percent();
			  else
				  Platform.Set50Percent();
			  
			  // The managers are initialised before startApp, so they are ready when the
			  // application starts.
			  TextureManager.Init();
			  CGMeshManager.Init();
			  CGBillboard.Init();
			  CGShadowPlanar.Init();
			  
			  ApplicationData.startApp();
			  // The flag is cleared only after startApp returns, so every later surface change
			  // takes the branch that only reloads textures.
			  firstTimeInit = false;
		  }
		  else
		  {
			  // just reload textures
			  TextureManager.Init();
		  }

		  // The camera is reset on every size change, not only the first: it sits at the origin
		  // and looks toward (10, 0, 10), whatever its earlier position.
		  CGCamera.m_fCameraX = 0;
		  CGCamera.m_fCameraY = 0;
		  CGCamera.m_fCameraZ = 0;
		  
		  CGCamera.m_fTargetX = 10;
		  
		  CGCamera.m_fTargetY = 0;
		  CGCamera.m_fTargetZ = 10;
		  
		  CGCamera.SetFOV( 60.0f );
		  
		  CGCamera.SetNearPlane( 1 );
		  CGCamera.SetFarPlane( 500 );
		  
		  // The camera is applied last, after the view size fields above have been updated to the
		  // new width and height.
		  CGCamera.SetupCamera(g);
	  }

	  private int nLastTouchX;
	  private int nLastTouchY;

	  @Override
	  protected void onDraw(Canvas c) 
	  {
		  super.onDraw(c);
	  }
	  
      public boolean onKeyUp(int keyCode, KeyEvent event) 
      {
              return super.onKeyUp(keyCode, event);
      }

      public boolean onKeyDown(int keyCode, KeyEvent event) 
      {
              return super.onKeyDown(keyCode, event);
      }
      // Touch event
      
      /**
      * Callback method to be invoked when a touch event is triggered on this view.
      * @param view the view the touch event has been dispatched to
      * @param event the MotionEvent object containing full information about the event
      * @return "true" if the listener has consumed the event, "false" otherwise
      */ 
     public boolean onTouch( View view, MotionEvent event ) 
     {
         // getAction is compared directly, so only these three actions are reported. Cancel and
         // secondary-pointer actions fall through without a message.
         if( event.getAction() == MotionEvent.ACTION_DOWN ) 
         {
            nLastTouchX = (int)event.getX();
            nLastTouchY = (int)event.getY();
            // The third argument encodes the action: 1 for down, 0 for up and 2 for move.
            MsgManager.onTouch((int)event.getX(), (int)event.getY(), 1);
         }
         else if( event.getAction() == MotionEvent.ACTION_UP ) 
         {
            // The -1 values stop the move branch from sending messages until the next down sets
            // real coordinates.
            nLastTouchX = -1;
            nLastTouchY = -1;
            MsgManager.onTouch((int)event.getX(), (int)event.getY(), 0);
         }
         else if( event.getAction() == MotionEvent.ACTION_MOVE ) 
         {         	 
            // moves are only reported while a touch is in progress
            if( nLastTouchX >= 0 && nLastTouchY >= 0 )
            {
            	MsgManager.onTouch((int)event.getX(), (int)event.getY(), 2);
            	nLastTouchX = (int)event.getX();
            	nLastTouchY = (int)event.getY();
            }
         }

         // Every event is consumed, including unmatched ones, so this listener keeps receiving the
         // rest of each gesture.
         return true;
     }
	  
}
