-- Caldwell objects at the OpenNGC positions of their NGC objects (J2000, raz/dez in radians).
CREATE TABLE caldwell (raz REAL, dez REAL, name TEXT);
INSERT INTO caldwell VALUES (0.056798, 1.265747, 'C2');
INSERT INTO caldwell VALUES (0.347077, 1.017365, 'C13');
INSERT INTO caldwell VALUES (0.606397, 0.996884, 'C14');
INSERT INTO caldwell VALUES (5.494670, 0.777174, 'C20');
INSERT INTO caldwell VALUES (0.205321, -0.207205, 'C56');
INSERT INTO caldwell VALUES (0.205698, -0.362337, 'C62');
INSERT INTO caldwell VALUES (5.888928, -0.363680, 'C63');
INSERT INTO caldwell VALUES (0.207485, -0.441363, 'C65');
INSERT INTO caldwell VALUES (3.520176, -0.828628, 'C80');
